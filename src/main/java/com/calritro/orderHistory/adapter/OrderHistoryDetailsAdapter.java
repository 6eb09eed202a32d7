/*
 * Binds one scrolling history of order messages to a RecyclerView. getItemViewType maps each
 * OrderMessage's order type, sub type and message type to a holder kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sends each holder to its own bind method by
 * class. Text, image, voice-note, kundli, prescription, child-call, call-order and rating rows
 * share one pattern for reply previews, selection and flash highlights, and they report taps to
 * the host through ItemClickListener and ParentReplyClick. A single shared MediaPlayer plays
 * either a voice note or a call recording, owned through pendingId and playingIndex and drawn by
 * two Runnable trackers that repost every 100 ms. Prescription cards lead to product, address or
 * payment screens, the last through a chain of Volley requests for GST, wallet balance and order
 * creation.
 */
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
import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import androidx.core.app.ActivityCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calritro.controller.AppController;
import com.calritro.models.AppPrefs;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.format.DateUtils;
import com.bumptech.glide.Glide;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.utils.DateFormats;
import com.calritro.utils.DebouncedClickListener;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import logging.Logger;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.calritro.cart.NewCartPaymentActivity;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.Uri;
import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import com.calritro.utils.WaveformExtractor;
import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.masoudss.lib.WaveformSeekBar;
import de.hdodenhof.circleimageview.CircleImageView;
import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * items is the only data source. Every bind method first checks the position against items.size(),
 * and every listener set during binding reads items again by the captured position when it fires.
 * Changes to the list therefore need a matching notify call, or stale rows keep acting on whatever
 * item now sits at their old position.
 */
public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Playback speed for call recordings: 1.0, 1.5 or 2.0. onSpeedChangeClick cycles it and saves it
   * under the audioVolume key, and getAudioVolume reads it back. This field initializer runs
   * before the constructor body, so the 1.0 here is the default getAudioVolume falls back to when
   * nothing has been saved yet.
   */
  float playbackSpeed = 1.0f;

  /**
   * Label that matches playbackSpeed. It is saved under audioSpeedText next to the speed, so speed
   * buttons bound later show the same label.
   */
  String audioSpeed = "1x";

  /**
   * Enqueues call recording downloads for bindCallOrder. The constructor creates it, and
   * downloadRecording returns without queuing anything while it is null.
   */
  private DownloadHelper audioHelper = null;

  /**
   * The userdetail preferences. They hold the saved speed and label, the user id, auth token,
   * name, app version and language sent with the Volley requests, and the cached user picture key.
   */
  SharedPreferences preferences;

  /**
   * Maps each DownloadHelper download id (boxed Long) to the adapter position that queued it. The
   * completion receiver refreshes that row, removes the entry, and unregisters itself once the map
   * is empty. Whether the map is empty also decides whether downloadRecording registers a new
   * receiver.
   */
  private HashMap downloadPositions = new HashMap();

  /**
   * Time in ms that a feedback layout stays unclickable after a tap. It guards against a quick
   * second tap firing onDeleteClick twice.
   */
  long clickDelayMs = 1000;

  /**
   * Player view inside the child-call recording dialog. It is kept here so the dialog's cancel and
   * dismiss listeners can stop it after the dialog closes.
   */
  VoicePlayerViewCall voicePlayer;
    /**
     * Sent as the chatOrderId extra to the product and address screens. While it is 0, the first
     * text, audio or kundli row bound seeds it from getSequence, and a child-call row seeds it
     * from getOrderId. Once non-zero it is not reassigned by this adapter.
     */
    public long anchorId=0;
  /**
   * View type for PRESCRIPTION rows, kept apart from the small numbers the other row types use.
   */
  private final int layoutType = 101;
  /**
   * View type ids that getItemViewType returns and onCreateViewHolder compares against in a chain
   * of ifs. They must stay distinct, or the first matching branch in onCreateViewHolder would take
   * both types.
   */
  private int textViewType = 1;
  private int imageViewType = 2;
  private int audioViewType = 3;
  private int kundliViewType = 4;
  private int callOrderViewType = 5;
  private int callViewType = 6;
  private int feedbackViewType = 7;
  private int childCallViewType = 8;

  /**
   * Context for inflation, resources, Glide loads, dialogs and starting screens. The dialog
   * helpers check its state before showing anything.
   */
  Activity activity;

  /**
   * The one player shared by voice notes and call recordings. Starting a new clip releases it and
   * then assigns a fresh instance. releasePlayer, onDetachedFromRecyclerView and the bind of a
   * deleted-for-all row that owns the player set it to null, so every user checks it for null
   * first.
   */
  public MediaPlayer mediaPlayer = null;
  /**
   * Set by a long press that selects a row. While it is true, further long presses on any row are
   * ignored. A click on a row whose isDeleted flag is set turns it off again and reports that row
   * as unselected.
   */
  public boolean selectionMode = false;
  ArrayList<OrderMessage> items = new ArrayList();

  /**
   * Host callbacks for row actions, links, retries and selection changes.
   */
  ItemClickListener itemClickListener;
  /**
   * Receives the whole list and the row position when a reply preview is tapped once.
   */
  private final ParentReplyClick parentReplyClick;

  /**
   * Id of the clip that now owns the player: a message id for voice notes, an order id for call
   * recordings, or -1 when idle. Both trackers keep reposting only while their tracked id equals
   * it. Bind methods reattach a tracker to a recycled holder whose item id matches it, so progress
   * follows the clip onto a new view.
   */
  private long pendingId = 0;
  /**
   * Play icon of the voice note started most recently. toggleAudioPlayback resets it to the play
   * drawable on every tap. It is static, so it is shared by every instance of this adapter.
   */
  public static ImageView currentPlayIcon;

  private Map audioPositions = new HashMap();
  /**
   * Message id set by setLastMessageId. Text, audio, kundli and child-call rows with this id flash
   * for two seconds each time they are bound, because these binders never reset it.
   */
  private long highlightedId = -1;
  /**
   * playingPosition is set back to -1 whenever playback ends. playingIndex is the adapter position
   * of the clip in the player. A tap compares its own position with playingIndex to choose between
   * toggling pause and starting a new clip.
   */
  private int playingPosition;
  private int playingIndex;

  /**
   * One tracker for voice notes per adapter. It follows whichever audio holder is playing, so
   * pointing it at a new holder leaves the old row with whatever it last drew.
   */
  private final AudioProgressTracker audioProgressRunner;
  /**
   * Counterpart tracker for call-order rows. It shares pendingId with the voice-note tracker, so
   * only one of the two loops runs at a time.
   */
  private final CallProgressTracker callProgressTracker;

  /**
   * Message id mapped to the AudioMessageHolder that last bound it, filled in bindItem.
   * onPlaybackCompleted looks up the previous row's holder here to click its play icon.
   */
  private Map cache = new HashMap();

  /**
   * Analytics client for the recording, speed and dialog click events.
   */
  private CleverTapAPI cleverTap;

  /**
   * Keeps the caller's list itself, not a copy, so later edits by the host are seen here. Both
   * preference fields point to the same object. A fresh MediaPlayer is created so the first tap
   * has a player to release. pendingId and playingIndex start at -1 so no row matches them until
   * something plays.
   */
  public OrderHistoryDetailsAdapter(Activity context, ArrayList items, ItemClickListener itemClickListener, ParentReplyClick parentReplyClick) {
    this.items = items;
    this.activity = context;
    // getAudioVolume and getAudioSpeedText below read from these preferences, so they must be
    // assigned before those calls.
    preferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    sharedPreferences = preferences;
    this.itemClickListener = itemClickListener;
    this.parentReplyClick = parentReplyClick;

    cleverTap = CleverTapAPI.getDefaultInstance(context);
    this.mediaPlayer = new MediaPlayer();
    playingPosition = -1;
    playingIndex = -1;
    pendingId = -1;
    audioProgressRunner = new AudioProgressTracker();
    callProgressTracker = new CallProgressTracker();
    // Loads the saved speed. With nothing saved it keeps the 1.0 from the field initializer.
    playbackSpeed = getAudioVolume();

    audioSpeed = getAudioSpeedText();

    // DownloadHelper is built last. No bind can run before the constructor returns, so every
    // downloadRecording call sees it set.
    audioHelper = new DownloadHelper(context);
  }

  /**
   * Image URL for the consultant avatar in audio and call-order rows. setFilterType assigns it,
   * and rows bound before that call show the placeholder.
   */
  private String avatarUrl = "";

    /**
     * Callbacks to the host screen. In the calls shown, onItemSelectionChanged gets type 0 for
     * TEXT messages and 1 for any other type, and its last argument is the negation of isConsultant.
     */
    public interface ItemClickListener {

        /**
         * Sent when the feedback layout of a call-order or rating row is tapped.
         */
        void onDeleteClick(int position, OrderMessage chatRoomsAdapter);

        /**
         * Receives getBirthDetailId of a kundli card when the card is tapped.
         */
        void onLinkClick(String clickString);

        /**
         * Sent by the share icon of a call-order row and by the share layout of a rating row.
         */
        void onItemRetry(int position, OrderMessage chatRoomsAdapter);

        /**
         * Sent by taps on the order badge of call-order and text rows.
         */
        void onDelete(int position, OrderMessage chatRoomsAdapter);

        void onItemSelectionChanged(int position, boolean isSelected, int type, String message, long messageId,
                boolean isFromConsultant);

        /**
         * Sent by taps on the rating layout of call-order and rating rows.
         */
        void onItemActionClick(int position, OrderMessage chatRoomsAdapter);

}

    /**
     * Lets the host react when the quoted-message preview inside a reply bubble is tapped.
     */
    public interface ParentReplyClick {
    void onReplyClicked(ArrayList child, int position);

}

  /**
   * Rating-layout tap on a rating row. A position that no longer exists in the list is dropped
   * before the host hears of it.
   */
  private void onItemActionAt(int position, OrderMessage item, View view) {
    if (position >= items.size()) {
      return;
    }
    if (itemClickListener != null) {
      itemClickListener.onItemActionClick(position, item);
    }
  }

  /**
   * Play button of a call-order row. An expired recording only gets a dialog, and missing
   * permissions only get a request, before any player work happens. Tapping the row already in the
   * player toggles pause. Tapping any other row resets the holders of both trackers, releases the
   * player and starts a new clip, from the cached mp3 for plain recordings or by streaming for
   * playlist and MP4 links.
   */
  private void onAudioPlayClick(OrderMessage item, int position, CallOrderHolder callOrderHolder, View view) {
    if (item.isRecordingExpired()) {
      showRecordingExpiredDialog();
      return;
    }
    // When permission is missing, this tap ends here. The user has to tap again after granting.
    if (!checkAudioPermissions()) {
      return;
    }
    if (position >= items.size()) {
      return;
    }
    try {
      // Same row as the clip in the player: flip between pause and play and log which one
      // happened. The position and the tracker stay as they are.
      if (playingIndex == position) {
        if (mediaPlayer != null) {
          if (mediaPlayer.isPlaying()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Button_name", "pause");
            cleverTap.pushEvent("Recorded_audio_action_click", map);
            mediaPlayer.pause();
            // paused only changes the icon the tracker draws. The tracker keeps reposting while
            // paused, so the bar stays in step after a resume.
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
        // The new ids are claimed before the old player is released. The tracker already in its
        // loop then sees a different id on its next run and stops on its own.
        pendingId = item.getOrderId();
        playingIndex = position;
        if (mediaPlayer != null) {
          if (callProgressTracker.callHolder != null) {
            callProgressTracker.paused = false;
            // The previous call row is taken out of the tracker loop before its bar is zeroed, so
            // a late run cannot draw progress on it again. Its speed badge gives way to the
            // avatar.
            callProgressTracker.callHolder.progressSeekBar.removeCallbacks(callProgressTracker);
            callProgressTracker.callHolder.progressSeekBar.setProgress(0);
            callProgressTracker.callHolder.speedText.setText(getAudioSpeedText());
            callProgressTracker.callHolder.teldetraImageLayout.setVisibility(View.VISIBLE);
            callProgressTracker.callHolder.speedLayout.setVisibility(View.GONE);
            // The speed is reloaded from preferences so the next clip starts at the saved value
            // and not at a value left over from the old clip.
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
          // Released here. playRecording or playCallRecording assigns a new player before anything
          // uses it again.
          mediaPlayer.release();
        }
        // isVideoUrl decides between playing a cached file and streaming the link.
        if (!isVideoUrl(item)) {
          String audioName = item.getOrderId() + ".mp3";
          // The tracker is pointed at this row before playback starts, so onPlaybackPrepared and
          // onPlaybackStopped draw on the right views.
          callProgressTracker.callHolder = callOrderHolder;
          this.callProgressTracker.trackedCallId = item.getOrderId();

          // Folder where bindCallOrder looks for the recording, stored under the order id with an
          // mp3 extension.
          String path = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/";

          final String finalPath = path + audioName;
          File file = new File(finalPath);
          try {
            // Without the file nothing starts. bindCallOrder shows a spinner in place of the play
            // icon until the download completes, so this is rare.
            if (file.exists()) {

              playRecording(finalPath);
              // The seek bar's maximum is the clip length in ms. The tracker posted on the bar
              // keeps its progress in step with the player.
              callOrderHolder.progressSeekBar.setMax(this.mediaPlayer.getDuration());
              callOrderHolder.progressSeekBar.post(callProgressTracker);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          callProgressTracker.callHolder = callOrderHolder;
          callProgressTracker.trackedCallId = item.getOrderId();

          // Streams the link. Seek bar setup waits for onPlaybackStarted, because the duration is
          // unknown until preparation ends.
          playCallRecording(item.getRecording());
        }
      }
    } catch (Exception e) {
      // Player errors are swallowed, and the ids claimed above stay set.
      e.toString();
    }
  }

  /**
   * Order badge tap on a call-order row, reported to the host through onDelete.
   */
  private void onItemShareClickAt(int position, OrderMessage item, View view) {
    if (itemClickListener != null) {
      itemClickListener.onDelete(position, item);
    }
  }


  /**
   * Rating layout tap on a call-order row.
   */
  private void onItemMoreClick(int position, OrderMessage item, View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemActionClick(position, item);
    }
  }

  /**
   * Order badge tap on a text row, reported to the host through onDelete.
   */
  private void onItemTextClick(int position, OrderMessage item, View view) {
    if (itemClickListener != null) {
      itemClickListener.onDelete(position, item);
    }
  }

  /**
   * Child-call play icon. The event is always logged. The recording popup opens only when the
   * child call has a positive duration and a non-blank recording URL.
   */
  private void onMessagePlayClick(OrderMessage item, View view) {
    cleverTap.pushEvent("message_play_click");
    if (item.getChildCall().getDuration() > 0
        && !Utilities.isNullOrBlank(item.getChildCall().getRecording()))
      showVoiceRecordingDialog(item.getChildCall().getRecording());
  }

  /**
   * Feedback layout tap on a call-order row. The layout is made unclickable and unfocusable before
   * the host is told, and it is restored clickDelayMs (1000 ms) later on the main looper. A second
   * tap within that second is therefore ignored.
   */
  private void onAudioItemClick(int position, CallOrderHolder callHolder, OrderMessage item, View view) {
    if (position >= items.size()) {
      return;
    }

    callHolder.feedbackLayout.setFocusable(false);
    callHolder.feedbackLayout.setClickable(false);
    if (itemClickListener != null) {
      itemClickListener.onDeleteClick(position, item);
    }
    // Handler() binds to the looper of the calling thread. Clicks arrive on the main thread, so
    // the restore runs there too.
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        callHolder.feedbackLayout.setClickable(true);
        callHolder.feedbackLayout.setFocusable(true);

      }
    }, clickDelayMs);
  }

  /**
   * Feedback layout tap on a rating row, with the same one-second lock as the call-order version.
   */
  private void onFeedbackClick(int position, FeedbackViewHolder feedBackHolder, OrderMessage item, View view) {
    if (position >= items.size()) {
      return;
    }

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

  /**
   * Share icon tap on a call-order row, reported through onItemRetry.
   */
  private void onItemRetryClickAt(int position, OrderMessage item, View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemRetry(position, item);
    }
  }

  /**
   * Speed button of a call recording. The speed changes only while a clip is playing: 1x goes to
   * 1.5x, 1.5x to 2x, and any other value back to 1x, applied at once through PlaybackParams. The
   * current values are saved either way, so new clips and rows bound later pick them up.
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

        // Changing the speed of a playing clip through PlaybackParams takes effect without
        // restarting it.
        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
      }
      // These writes sit outside the isPlaying check, so a tap while paused saves the unchanged
      // values again.
      preferences.edit().putFloat("audioVolume", playbackSpeed).apply();
      preferences.edit().putString("audioSpeedText", audioSpeed).apply();

    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
  }

  /**
   * Long press on an image row. It enters selection mode, tints the row and reports it as
   * selected, unless selection mode is already on or the message is deleted for everyone. It
   * returns true in every case so the press is consumed and no click follows.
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
        // The host is told the message type as 0 or 1, the text, the id and whether the user sent
        // it.
        if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
          itemClickListener.onItemSelectionChanged(position, true, 0, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
        } else {
          itemClickListener.onItemSelectionChanged(position, true, 1, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
        }
      }
    }
    return true;
  }

  /**
   * Long press on a text row. It follows the same selection rules as the other long-press handlers
   * and tints the text holder's main layout.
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

        if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
          itemClickListener.onItemSelectionChanged(position, true, 0, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
        } else {
          itemClickListener.onItemSelectionChanged(position, true, 1, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
        }
      }
    }

    return true;
  }

  /**
   * Long press on a kundli row, with the same selection rules. It tints the kundli holder's main
   * layout.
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

        if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
          itemClickListener.onItemSelectionChanged(position, true, 0, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
        } else {
          itemClickListener.onItemSelectionChanged(position, true, 1, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
        }
      }
    }

    return true;
  }

  /**
   * Buy button on a prescription card. When productId is -1, the card opens the address form if
   * isAddress is set, or starts the GST, wallet and order chain if it has a category id, and does
   * nothing with neither. Any other productId opens the product screen with the prescription,
   * performer, mapping and price values plus anchorId as chatOrderId.
   */
  private void onPrescriptionClick(PrescriptionModel model, View view) {
    if (model.getProductId() == -1L) {
      if (model.getIsAddress()) {
        Intent intent = new Intent(activity, AdressAddNew.class);
        intent.putExtra("presciption_detail", model);
        intent.putExtra("chatOrderId", anchorId);
        activity.startActivity(intent);
      } else if (model.getCategoryId() != -1L) {
        // Starts the request chain that ends in handleOrderResponse opening the payment screen.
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

  /**
   * Card-body tap. After the free check it routes exactly like onPrescriptionClick, so the two
   * methods must be changed together.
   */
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

  /**
   * Tapping the remark text shows the full remark in a popup.
   */
  private void onProductRemarkClick(PrescriptionModel model, View view) {
    showRemedyPopup(model.getProductRemark());
  }

  /**
   * Long press on a child-call row, with the same selection rules as the other rows. It tints the
   * child-call holder's main layout.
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

        if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
          itemClickListener.onItemSelectionChanged(position, true, 0, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
        } else {
          itemClickListener.onItemSelectionChanged(position, true, 1, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
        }
      }
    }
    return true;
  }

  // Darkens the touched layout while pressed and restores it on release or cancel
  private boolean onLayoutTouch(View view, MotionEvent event) {
    // Only press, release and cancel are handled, so moving the finger keeps the filter on.
    // Returning false leaves the event unconsumed, and the layout's own click listener still
    // receives the gesture.
    int action = event.getAction();
    if (action != MotionEvent.ACTION_DOWN) {
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
        // The cast assumes the layouts given to attachTouchListener are RelativeLayouts that have
        // a background drawable.
        View layout = (RelativeLayout) view;
        layout.getBackground().clearColorFilter();
        layout.invalidate();
      }
    } else {
      View layout = (RelativeLayout) view;
      // SRC_ATOP lays the half-transparent black over the existing background, darkening it
      // without replacing it.
      layout.getBackground()
          .setColorFilter(ContextCompat.getColor(activity, R.color.black_half_transparent),
              PorterDuff.Mode.SRC_ATOP);
      layout.invalidate();
    }
    return false;
  }

  /**
   * Share layout tap on a rating row, reported through onItemRetry.
   */
  private void onItemTapClick(int position, OrderMessage item, View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemRetry(position, item);
    }
  }

    /**
     * Views of a rating-review row: the feedback entry, stars, review text, rating layout and
     * share layout.
     */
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
   * Completion of a voice note. It clears pendingId so the tracker stops, resets the finished
   * row's bar, speed labels and icon, releases the player, and restores the avatar or speed layout
   * for the sender's side. It then may auto-play the row above. It reads the tracker's holder
   * directly, which is the holder toggleAudioPlayback set before starting the clip.
   */
  private void onPlaybackCompleted(OrderMessage item, MediaPlayer mp) {
    pendingId = -1;
    audioProgressRunner.audioHolder.progressSeekBar.removeCallbacks(audioProgressRunner);
    audioProgressRunner.audioHolder.progressSeekBar.setProgress(0);
    // The speed is reloaded from preferences so the next clip starts at the saved value.
    playbackSpeed = getAudioVolume();
    audioProgressRunner.audioHolder.speedText.setText(getAudioSpeedText());
    audioProgressRunner.audioHolder.speedText2.setText(getAudioSpeedText());
    audioProgressRunner.audioHolder.playIcon.setImageResource(R.drawable.play_icon);
    mp.release();
    playingPosition = -1;

    // Consultant rows go back to the second speed layout with both avatar layouts hidden. User
    // rows show the user avatar again.
    if (item.isConsultant()) {
      audioProgressRunner.audioHolder.audioProgress.setVisibility(View.GONE);
      audioProgressRunner.audioHolder.speedLayout2.setVisibility(View.VISIBLE);
      audioProgressRunner.audioHolder.audioLayout.setVisibility(View.GONE);
      audioProgressRunner.audioHolder.userImageLayout.setVisibility(View.GONE);


    } else {

      audioProgressRunner.audioHolder.audioLayout.setVisibility(View.GONE);
      audioProgressRunner.audioHolder.userImageLayout.setVisibility(View.VISIBLE);
      audioProgressRunner.audioHolder.audioProgress.setVisibility(View.GONE);
      audioProgressRunner.audioHolder.speedLayout2.setVisibility(View.GONE);


    }

    // Play the audio message at the previous position
    String s = "previous pos" + playingIndex + "size== " + items.size();

    try {
      // Auto-advance moves upward. From playingIndex 5 in a list of 10 it tries item 4, while
      // index 0 and the last index never advance. playingIndex is cleared before the click, so
      // toggleAudioPlayback treats the row above as a new clip and not as a pause toggle. Only
      // AUDIO items advance, through the holder cached for that message id.
      if (playingIndex != 0 && playingIndex < items.size() - 1) {
        OrderMessage nextItem = items.get(playingIndex - 1);
        playingIndex = -1;

        if (nextItem.getType().equalsIgnoreCase("AUDIO")) {
          AudioMessageHolder nextHolder = (AudioMessageHolder) cache.get(nextItem.getMessageId());
          nextHolder.playIcon.performClick();
        }
      }
    } catch (Exception e) {
      // When no holder is cached for that id, performClick throws on null, and this catch clears
      // playingIndex so the next tap starts fresh.
      playingIndex = -1;
    }

  }

  /**
   * Prepared callback for a cached call recording. It hides the spinner, shows the play icon,
   * swaps the avatar for the speed badge and applies the saved speed before playback.
   */
  private void onPlaybackPrepared(MediaPlayer mp) {
    callProgressTracker.callHolder.audioProgress.setVisibility(View.INVISIBLE);
    callProgressTracker.callHolder.playIcon.setVisibility(View.VISIBLE);
    callProgressTracker.callHolder.teldetraImageLayout.setVisibility(View.GONE);
    callProgressTracker.callHolder.speedLayout.setVisibility(View.VISIBLE);
    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(playbackSpeed));

    // Only user drags seek. Progress set by the tracker arrives with fromUser false and is
    // ignored, so the tracker's updates never feed back into seekTo.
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

  }

  /**
   * Runs when prepareAsync finishes for a streamed recording. Unlike the cached path it sets the
   * bar's maximum and posts the tracker here, because the duration is only known now. The listener
   * setup matches onPlaybackPrepared, and the player starts last so the speed is already applied.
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
   * Completion of a cached call recording. It clears both ids so nothing matches the finished
   * clip, resets the call row's bar, label and icon, releases the player, and brings back the
   * avatar in place of the speed badge.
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



    private int selectedIndex;

    /**
     * First step of the prescription order chain. It shows the loader and asks the server for the
     * product type's GST percentage and whether a wallet applies. It then hands off to
     * fetchWalletAndProceed, or straight to submitPrescriptionOrder with a wallet of 0.0. The
     * loader stays up across the next requests and is dismissed by whichever step ends the chain.
     */
    private void fetchPrescriptionDetails(PrescriptionModel prescription){

        Context context = activity;
        LoaderDialogHelper.showLoader(context,context.getResources().getString(R.string.loading_dialogue));
        String audioPlayUrl = AppConstants.PRESCRIPTION_GST_URL;
        // productTypeId is the only query parameter. The URL is a plain concatenation, so the
        // value is not encoded.
        audioPlayUrl += "?productTypeId=" + prescription.getProductTypeId();

        StringRequest audioRequest =new StringRequest(Request.Method.GET,
                    audioPlayUrl,
                    response -> {

                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                // data is read as a string and parsed again. This works whether
                                // the server sends it as a nested object or as a JSON string.
                                JSONObject data = new JSONObject(object.getString("data"));
                                double gst = data.getDouble("gst");
                                boolean isWallet = false;
                                // isToUseWallet is optional, and a missing or null value counts as
                                // false.
                                if (data.has("isToUseWallet") && !data.isNull("isToUseWallet")) {
                                    isWallet = data.getBoolean("isToUseWallet");
                                }


                                if (isWallet) {
                                    fetchWalletAndProceed(gst, isWallet, prescription);

                                } else {
                                    submitPrescriptionOrder(gst, isWallet, prescription, 0.0);

                                }

                            } else {
                                // Error
                                LoaderDialogHelper.dismissLoader();
                                // A non-success status hides the loader and shows the server's
                                // reason as a short toast.
                                Utilities.showShortToast(activity, object.getString("reason"));

                            }
                        } catch (JSONException jsonException) {
                            // A malformed reply only hides the loader, with no message for the
                            // user.
                            LoaderDialogHelper.dismissLoader();

                        }
                    },
            OrderHistoryDetailsAdapter::onVolleyError) {

                @Override
                public Map getHeaders() {
                    Map headers = new HashMap();
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", preferences.getString("app_version", ""));
                    headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                    return headers;
                }
            };

        // 60 s initial timeout and one retry. The same policy is used for the wallet and order
        // requests.
        audioRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(audioRequest);

    }

    /**
     * Completion of a streamed call recording. It performs the same reset as onPlaybackStopped:
     * clears the ids, zeroes the bar, reloads the speed label, releases the player and shows the
     * avatar again.
     */
    private void resetPlayback(MediaPlayer player) {
        pendingId = -1L;
        playingIndex = -1;

        callProgressTracker.callHolder.progressSeekBar.removeCallbacks(audioProgressRunner);
        callProgressTracker.callHolder.progressSeekBar.setProgress(0);
        playbackSpeed = getAudioVolume();
        callProgressTracker.callHolder.speedText.setText(getAudioSpeedText());
        callProgressTracker.callHolder.playIcon.setImageResource(R.drawable.play_icon);
        player.release();
        playingPosition = -1;

        callProgressTracker.callHolder.teldetraImageLayout.setVisibility(View.VISIBLE);
        callProgressTracker.callHolder.speedLayout.setVisibility(View.GONE);
    }
    /**
     * Returns true only when the permissions for this API level are granted. Otherwise it requests
     * the missing ones with request code 101 and returns false. Its callers abandon the tap, so
     * the user must tap again after granting.
     */
    private boolean checkAudioPermissions() {
        List permissionsList = new ArrayList<>();

        // From API 33 audio files need READ_MEDIA_AUDIO, while older versions need both legacy
        // storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        } else {
            int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

        if (permissionsList.size() > 0) {
            // The result of this request goes to the activity's own permission callback, not to
            // this adapter.
            ActivityCompat.requestPermissions(activity, (String[]) permissionsList.toArray(new String[permissionsList.size()]), 101);
            return false;
        }

        return true;
    }
    /**
     * Popup that plays a child-call recording through VoicePlayerViewCall. It is centred with a
     * transparent window background and closes on back, an outside touch or its close button. The
     * player is given the URL after the dialog is shown.
     */
    private void showVoiceRecordingDialog(String audioUrl) {
        cleverTap.pushEvent("voice_recording_pop_up_view");
        Dialog voiceDialog = new Dialog(activity);
        voiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This half-screen height is replaced by the WRAP_CONTENT layout set below, which is the
        // one in effect.
        voiceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utilities.getHalfScreenHeight(activity));
        voiceDialog.setContentView(R.layout.child_call_audio);
        voiceDialog.setCanceledOnTouchOutside(true);
        voiceDialog.setCancelable(true);
        Window window = voiceDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind is not blurred.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        voiceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Showing a dialog for a finishing or destroyed activity fails, so show is skipped then.
        // The player below is still set up on the unshown dialog.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                voiceDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cancel and dismiss both stop the player, so every way of closing the popup ends
        // playback.
        voiceDialog.setOnCancelListener(dialogInterface -> OrderHistoryDetailsAdapter.this.stopPlayerOnDismiss(dialogInterface));
        voiceDialog.setOnDismissListener(dialogInterface -> OrderHistoryDetailsAdapter.this.stopPlayerOnCancel(dialogInterface));
        LinearLayout closePopup = voiceDialog.findViewById(R.id.ic_close);
        closePopup.setOnClickListener(view -> OrderHistoryDetailsAdapter.this.closeVoicePopup(voiceDialog, view));
        voicePlayer = voiceDialog.findViewById(R.id.voicePlayerView);
        voicePlayer.setContext(activity);
        voicePlayer.setAudio(audioUrl);
    }
    /**
     * Formats a length given in seconds as minutes and seconds, adding hours only when non-zero.
     * For example, 125 gives 02:05 and 3725 gives 01:02:05. The %02d pattern pads single digits
     * with a zero.
     */
    private static String formatDuration(long duration) {
        long seconds = duration % 60L;
        long minutes = duration / 60L % 60L;
        long hours = duration / 3600L % 24L;
        return hours > 0L ?
                String.format("%02d:%02d:%02d", hours, minutes, seconds) :
                String.format("%02d:%02d", minutes, seconds);
    }
    /**
     * Last request of the chain. It POSTs a one-unit order for the prescription's product with the
     * user id, name, price, GST percent, timezone and app version as form fields. The fourth
     * argument carries the wallet balance from fetchWalletAndProceed, or 0.0 when no wallet
     * applies. It is handed to handleOrderResponse and becomes the wallet extra of the payment
     * screen.
     */
    private void submitPrescriptionOrder(double gst, boolean isWallet, PrescriptionModel prescription, double price) {
        String prescriptionOrderUrlMessage = AppConstants.CREATE_PRESCRIPTION_ORDER_URL;
        Utilities.ignoreConfigValueTwo("url", prescriptionOrderUrlMessage);
        // Copied into effectively final locals so the response lambda can capture them.
        double gstPercent = gst;
        String str = gstPercent + "";
        StringRequest createPrescription = new StringRequest(
                Request.Method.POST,
                prescriptionOrderUrlMessage,
                response -> {

                   // Everything after a response, success or not, is handled in
                   // handleOrderResponse, which also dismisses the loader.
                   OrderHistoryDetailsAdapter.this.handleOrderResponse(prescription, price, gstPercent, isWallet, response);

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only hide the loader.
                LoaderDialogHelper.dismissLoader();
            }
        }) {

            @Override
            public Map getHeaders() {
                Map map = new HashMap();
                // This request is authenticated with the saved token and user id, which the GST
                // request does not send.
                map.put("Authorization", preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                map.put("id", "" + preferences.getLong("id", -1));
                map.put("app_id", "" + AppConstants.APP_ID);
                map.put("business_id", "" + AppConstants.BUSINESS_ID);
                String appVersion = preferences.getString("app_version", "");
                map.put("version", appVersion);
                map.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return map;
            }

            @Override
            protected Map getParams() {
                Map params = new HashMap();
                String version = "";
                try {
                    // versionName comes from the package manager. If the lookup fails, the field
                    // is sent empty.
                    version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // A user id missing from preferences is sent as -1.
                long uid = preferences.getLong("id", -1);
                String name = preferences.getString("user_name", "");
                params.put("userId", "" + uid);
                params.put("name", name);
                params.put("productId", "" + prescription.getProductId());
                params.put("appId", "" + AppConstants.APP_ID);
                params.put("businessId", "" + AppConstants.BUSINESS_ID);
                params.put("timezone", AppPrefs.Companion.getUserTimeZone());
                params.put("appVersion", version);
                // Quantity is always one unit, and the price sent is the list price, not the offer
                // price.
                params.put("quantity", "1");
                params.put("gstPercent", "" + gst);
                params.put("price", "" + prescription.getPrice());
                params.put("prescriptionId", "" + prescription.getPrescriptionId());
                return params;
            }
        };
        createPrescription.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(createPrescription);

    }

    /**
     * Notice shown when a call recording has expired. Both buttons only dismiss it, and back or an
     * outside touch also cancel it.
     */
    private void showRecordingExpiredDialog() {
        if (activity == null) {
            return;
        }
        Dialog recordingDialog = new Dialog(activity);
        Window window = recordingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recordingDialog.setCancelable(true);
        recordingDialog.setCanceledOnTouchOutside(true);
        recordingDialog.setContentView(R.layout.dailog_recording_expired);
        TextView btnNo = recordingDialog.findViewById(R.id.cancel_btn);
        TextView btnYes = recordingDialog.findViewById(R.id.okbuton);
        btnNo.setOnClickListener(view -> OrderHistoryDetailsAdapter.dismissDialog(recordingDialog, view));
        btnYes.setOnClickListener(view -> OrderHistoryDetailsAdapter.dismissPopup(recordingDialog, view));
        if (activity == null) {
            return;
        }
        recordingDialog.show();
    }
    private int audioLayoutMode;
    private int animationRes;

    /**
     * Binds a voice-note row. Besides drawing the bubble, it stores the holder in cache,
     * reattaches the progress tracker when this message owns the player, and draws the waveform
     * from the cached m4a or starts an AudioDownloadTask to fetch it. Items whose order type is
     * not chat, or whose sub type is ORDER_DETAILS, leave the holder unbound.
     */
    private void bindItem(RecyclerView.ViewHolder holder1, int position) {
        if (position >= items.size())
            return;
        AudioMessageHolder holder = (AudioMessageHolder) holder1;
        OrderMessage chatRoomsAdapter = items.get(position);
        File audioFile;
        if (!chatRoomsAdapter.getOrderType().equalsIgnoreCase("chat"))
            return;
        if (chatRoomsAdapter.getSubType().equalsIgnoreCase("ORDER_DETAILS"))
            return;
        // The holder is cached before the type checks below so auto-advance can find it by message
        // id. A recycled holder stays filed under each id it has shown, and the latest bind of an
        // id wins.
        cache.put(chatRoomsAdapter.getMessageId(), holder);
        if (chatRoomsAdapter.isConsultant()) {
            // The bubble colour is tinted by side first. The drawables set later keep this tint.
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_incoming_color)));
        } else {
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_outgoing_color)));
        }
        boolean isFirst = chatRoomsAdapter.isFirstMessage();
        if (anchorId == 0)
            anchorId = chatRoomsAdapter.getSequence();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Rows with a recording get a yellow background. The archive, highlight and isDeleted
        // checks at the end of this method repaint it.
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
            // A connected message starts with the spinner in place of the play icon. The file
            // check below sets the final state.
            if (chatRoomsAdapter.isConnected()) {
                holder.playIcon.setVisibility(View.INVISIBLE);
                holder.audioProgress.setVisibility(View.VISIBLE);
            }
            // The row of the playing message may be a recycled holder, so the tracker moves to it
            // and is posted on its bar. Other rows get a zero bar and the play icon.
            if (chatRoomsAdapter.getMessageId() == pendingId) {
                audioProgressRunner.audioHolder = holder;
                audioProgressRunner.isOutgoing = chatRoomsAdapter.isConsultant();
                audioProgressRunner.trackedMessageId = chatRoomsAdapter.getMessageId();
                holder.progressSeekBar.post(audioProgressRunner);
            } else {
                holder.playIcon.setImageResource(R.drawable.play_icon);
                // removeCallbacks only drops posts on this holder's bar, so a tracker looping on
                // another row continues.
                holder.progressSeekBar.removeCallbacks(audioProgressRunner);
                holder.progressSeekBar.setProgress(0);

            }

            holder.speedText.setText(getAudioSpeedText());
            holder.speedText2.setText(getAudioSpeedText());

            // Creates the cache folder on first use. Failures are ignored and later show up as a
            // missing file.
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
            String checkFile = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/" + fname;
            audioFile = new File(checkFile);
            if (audioFile.exists()) {
                // runOnUiThread runs the lambda at once, because binding happens on the main
                // thread. The waveform is drawn synchronously from the file.
                activity.runOnUiThread(() -> loadWaveform(chatRoomsAdapter, audioFile, holder));
                holder.audioProgress.setVisibility(View.INVISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.audioProgress.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.INVISIBLE);
                // A flat waveform of ten zero samples shows until the download ends.
                holder.waveform.setSample(zeroCounts());
                // A message id of 0 gives no file name to save under, so no download starts and
                // the spinner stays.
                if (chatRoomsAdapter.getMessageId() != 0) {
                    // The message text is the download URL, and the task writes the file under the
                    // message id.
                    new AudioDownloadTask(chatRoomsAdapter.getMessageId(), holder.audioProgress, holder.playIcon, chatRoomsAdapter, holder.audioTime, holder).execute(chatRoomsAdapter.getMessage());
                }
            }

            // Both speed layouts darken while touched, through onLayoutTouch.
            attachTouchListener(holder.speedLayout2);
            attachTouchListener(holder.speedLayout);

            // Consultant side: the avatar comes from avatarUrl, the time shows in timeText2 under
            // the bubble, and the info row with its ticks is hidden.
            if (chatRoomsAdapter.isConsultant()) {
                holder.speedLayout2.setVisibility(View.GONE);
                holder.speedLayout.setVisibility(View.GONE);
                holder.userImageLayout.setVisibility(View.GONE);
                holder.teldetraImageLayout.setVisibility(View.VISIBLE);
                Glide.with(activity).load(avatarUrl).centerCrop().placeholder(ContextCompat.getDrawable(activity, R.drawable.user_icon)).into(holder.teldetraImage);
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
                // The first message gets a 100 px top margin. Other consultant rows take their
                // tail and margins from applyBubbleLayout.
                if (isFirst) {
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
                // User side: the user's picture comes from the user_pic preference, and the info
                // row holds the time and delivery ticks.
                holder.speedLayout2.setVisibility(View.GONE);
                holder.speedLayout.setVisibility(View.GONE);
                holder.userImageLayout.setVisibility(View.VISIBLE);
                holder.teldetraImageLayout.setVisibility(View.GONE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.timeText2.setVisibility(View.GONE);
                Glide.with(activity).load(AppController.getPreferences().getString("user_pic", "")).placeholder(ContextCompat.getDrawable(activity, R.drawable.user_icon)).centerCrop().into(holder.userImage);
                if (DateUtils.isToday(chatRoomsAdapter.getCreationTime()))
                    holder.timeText.setText(DateFormats.formatTimeOfDay(chatRoomsAdapter.getCreationTime()));
                else
                    holder.timeText.setText(DateFormats.formatTimeOfDay(chatRoomsAdapter.getCreationTime()));
                // User bubbles use the right-aligned margin helper, which hides the tail when the
                // next row is also from the user.
                applyIncomingMargins(position, layoutParams, chatRoomsAdapter, holder);
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.chatLayout.setLayoutParams(layoutParams);
                holder.chatLayout.setLayoutParams(layoutParams);
                holder.tickIcon.setVisibility(View.GONE);
                holder.chatLayout.setPadding(18, 10, 18, 6);

                // Delivery ticks: an enabled and visible message gets a coloured double check, an
                // enabled but unseen one a grey double check, and a disabled message a red error
                // icon.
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
            // also release the shared mediaPlayer when it belongs to that row's message.
            if (chatRoomsAdapter.isDeletedForAll()) {
                // A deleted-for-all row hides the player and time, and it stops and drops the
                // shared player if it owns it. The dropped player is recreated on the next play
                // tap.
                holder.messageText.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.audioLayout.setVisibility(View.GONE);
                holder.audioTime.setVisibility(View.GONE);
                holder.messageText.setText(Html.fromHtml(chatRoomsAdapter.getMessage()));
                try {
                    if (mediaPlayer != null && pendingId == chatRoomsAdapter.getMessageId()) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception exe) {
                }

            } else {
                // Live rows show the player. The time is cleared here and filled from the file
                // below when it exists.
                holder.messageText.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.VISIBLE);
                holder.audioTime.setVisibility(View.VISIBLE);
                holder.audioTime.setText("");

            }


            try {
                File finalAudioFile = audioFile;
                if (audioFile.exists()) {
                    // Fills in the duration from file metadata. It runs inline on the main thread,
                    // so a file whose duration cannot be read throws into the catch below and the
                    // time stays empty.
                    activity.runOnUiThread(() -> showDuration(finalAudioFile, holder));
                }
                // A message id of 0 has no cached file, so its time stays blank.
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
                // The waveform is display only. Progress reaches it from the hidden seek bar
                // through playAudioMessage's listener.
                holder.waveform.setEnabled(false);
                // These lambdas capture the position and item as bound, and they keep acting on
                // that position until the row is bound again.
                holder.playIcon.setOnClickListener(view -> toggleAudioPlayback(position, holder, chatRoomsAdapter, view));
                holder.speedLayout.setOnClickListener(view -> cyclePlaybackSpeed(holder, view));
                holder.speedLayout2.setOnClickListener(view -> cyclePlaybackSpeedLabel(holder, view));
            } catch (Exception exception) {
                exception.toString();
            }
        }


        // Long press selects the audio row through selectAudioMessage.
        holder.mainLayout.setOnLongClickListener(view -> selectAudioMessage(position, chatRoomsAdapter, holder, view));


        // DebouncedClickListener tells single and double taps apart. Only a single tap on the
        // quoted preview reaches the host.
        holder.showMessageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                parentReplyClick.onReplyClicked(items, position);
            }

            @Override
            public void onDoubleClick(View v) {

            }
        });

        // A click clears selection on a row whose isDeleted flag is set and reports it as
        // unselected. Otherwise an IMAGE row not deleted for everyone opens the image viewer with
        // the message as its URL. Any error is swallowed.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (items.get(position).isDeleted()) {
                        selectionMode = false;
                        holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                        if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
                            itemClickListener.onItemSelectionChanged(position, false, 0, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
                        } else {
                            itemClickListener.onItemSelectionChanged(position, false, 1, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());

                        }

                    } else if (chatRoomsAdapter.getType().equalsIgnoreCase("IMAGE") && !chatRoomsAdapter.isDeletedForAll()) {
                        Intent intent = new Intent(activity, ChatImageViwerActvity.class);
                        intent.putExtra("url", items.get(position).getMessage());
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.toString();
                }


            }
        });


        // Reply preview. An IMAGE parent loads the quoted URL into senderImage, AUDIO and KUNDLI
        // show a label, and TEXT shows the parent as HTML. Each visible case also resets the
        // bubble drawable for the sender's side. A null, empty or deleted-for-all parent, and any
        // other parent type, hide the preview and blank its views.
        if (chatRoomsAdapter.getParentMessageType() != null) {
            if (chatRoomsAdapter.getParentMessageType().equalsIgnoreCase("IMAGE")) {
                if (chatRoomsAdapter.getParentMessage() != null) {
                    if (!chatRoomsAdapter.getParentMessage().equalsIgnoreCase("") && !chatRoomsAdapter.isDeletedForAll()) {
                        if (chatRoomsAdapter.isConsultant()) {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                        }
                        Glide.with(activity).load(chatRoomsAdapter.getParentMessage()).centerCrop().into(holder.senderImage);
                        holder.senderMessage.setText(activity.getResources().getString(R.string.image));
                        holder.showMessageLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.showMessageLayout.setVisibility(View.GONE);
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
                        holder.showMessageLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }

                } else {
                    holder.showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }


            } else if (chatRoomsAdapter.getParentMessageType().equalsIgnoreCase("TEXT")) {
                if (chatRoomsAdapter.getParentMessage() != null) {
                    if (!chatRoomsAdapter.getParentMessage().equalsIgnoreCase("") && !chatRoomsAdapter.isDeletedForAll()) {
                        holder.showMessageLayout.setVisibility(View.VISIBLE);
                        if (chatRoomsAdapter.isConsultant()) {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                        }
                        holder.senderMessage.setText(Html.fromHtml(chatRoomsAdapter.getParentMessage()));
                        holder.senderImage.setImageResource(0);
                    } else {
                        holder.showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.showMessageLayout.setVisibility(View.GONE);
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
                        holder.showMessageLayout.setVisibility(View.VISIBLE);
                        holder.senderImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_send_kundli_icon));
                        holder.senderMessage.setText(activity.getResources().getString(R.string.kundli));
                    } else {
                        holder.showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }
            } else {
                holder.showMessageLayout.setVisibility(View.GONE);
                holder.senderMessage.setText("");
                holder.senderImage.setImageResource(0);
            }
        } else {
            holder.showMessageLayout.setVisibility(View.GONE);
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


        // An archived row flashes main_color for two seconds. The timer paints on its ticks, and
        // onFinish clears the flag in the list and the background, so the flash does not repeat on
        // the next bind.
        if (chatRoomsAdapter.isArchived()) {
            new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

                }

                public void onFinish() {
                    items.get(position).setArchived(false);
                    holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }.start();
        } else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // highlightedId is not reset here, so this row flashes on every bind while
        // setLastMessageId keeps that id. onFinish also clears the archive flag.
        if (highlightedId == chatRoomsAdapter.getMessageId()) {
            new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    lastClickTime = -1L;


                }

                public void onFinish() {
                    items.get(position).setArchived(false);
                    holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }.start();
        }


        // Long press on the preview follows the same selection rules as a long press on the row
        // itself.
        holder.showMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new StringBuilder().append(chatRoomsAdapter.isDeletedForAll()).append("");

                if (!selectionMode) {
                    if (!chatRoomsAdapter.isDeletedForAll()) {
                        selectionMode = true;
                        holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                        if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
                            itemClickListener.onItemSelectionChanged(position, true, 0, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
                        } else {

                            itemClickListener.onItemSelectionChanged(position, true, 1, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());

                        }
                    }
                }


                return true;
            }
        });


        // This runs after the flash setup, so rows with isDeleted keep main_color and all others
        // turn transparent at once, even where a recording tint was just applied. Running flash
        // timers repaint on their own ticks.
        if (items.get(position).isDeleted()) {
            holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

        } else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

        }

    }

    /**
     * Popup showing a prescription's remark text with a single confirm button. It is sized to 90%
     * of the screen, so a 1080 × 2400 px display gives a 972 × 2160 px dialog.
     */
    private void showRemedyPopup(String remedyText) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().gravity = Gravity.CENTER;


        dialog.setContentView(R.layout.suggest_remedy_popup);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.90);

        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.90);

        dialog.getWindow().setLayout(width, height);
        final TextView confrim_btn = dialog.findViewById(R.id.confrim_btn);
        final TextView remed_text = dialog.findViewById(R.id.text_heading);
        remed_text.setText(remedyText);
        confrim_btn.setOnClickListener(v -> dismissAlert(dialog, v));
        dialog.show();

    }
    String orderTitle;
    private Map itemStates;
    private Map itemCache;
    private int previousPosition;


    /**
     * Binds a call-order row: feedback and rating visibility, the order badge, a decorative
     * waveform, player state and the recording download. The listeners and rating views are set
     * for every order type, while the call-specific parts only run for the call order type.
     */
    private void bindCallOrder(RecyclerView.ViewHolder generaCallOrderHolder, int i) {
        final int position = i;
        if (position >= items.size()) return;

        CallOrderHolder callOrderHolder = (CallOrderHolder) generaCallOrderHolder;
        final OrderMessage orderMessage = items.get(position);

        callOrderHolder.callOrderLayout.setVisibility(View.VISIBLE);
        // Feedback taps are locked for a second by onAudioItemClick.
        callOrderHolder.feedbackLayout.setOnClickListener(v -> onAudioItemClick(position, callOrderHolder, orderMessage, v));

        // The feedback entry only shows when the order asks for the NPS screen.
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
        // A review that is only whitespace passes this check and shows as an empty line after
        // trimming.
        if (orderMessage.getReview() != null && !orderMessage.getReview().isEmpty()) {
            callOrderHolder.reviewText.setText(orderMessage.getReview().trim());
            callOrderHolder.reviewText.setVisibility(View.VISIBLE);
        }

        callOrderHolder.ratingLayout.setOnClickListener(v -> onItemMoreClick(position, orderMessage, v));

        callOrderHolder.orderLayout.setOnClickListener(v -> onItemShareClickAt(position, orderMessage, v));

        if (orderMessage.getOrderType().equalsIgnoreCase("call")) {

            callOrderHolder.orderLayout.setVisibility(View.VISIBLE);
            callOrderHolder.orderTypeText.setText("Call");
            // The badge reads Call followed by a space, a hash and the order id.
            callOrderHolder.orderIdText.setText(" #" + orderMessage.getOrderId());
            callOrderHolder.orderLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_bg_light_orange));

            try {
                // Utilities.formatDate may throw, and the timing header is then hidden.
                final String txt = Utilities.formatDate(orderMessage.getCreationTime());

                callOrderHolder.chatTimingText.setText(txt);
                callOrderHolder.chatTimingText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                callOrderHolder.chatTimingText.setVisibility(View.GONE);
            }

            callOrderHolder.speedLayout.setVisibility(View.GONE);
            callOrderHolder.teldetraImageLayout.setVisibility(View.VISIBLE);
            // randomIds gives twenty bars, the first three flat and the rest random, so the call
            // waveform is decorative and changes on every bind.
            callOrderHolder.waveform.setSample(randomIds());
            Glide.with(activity)
                    .load(avatarUrl)
                    .centerCrop()
                    .placeholder(ContextCompat.getDrawable(activity, R.drawable.user_icon))
                    .into(callOrderHolder.teldetraImage);

            // The playing call's row may be recycled, so the tracker moves to this holder and
            // resumes drawing on its bar. Other rows get a zero bar and the play icon.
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
            try {
                if (!dir.exists()) dir.mkdirs();
            } catch (Exception ex) {
            }
            // Only downloadable recordings are checked against the cache. A missing file that has
            // not expired shows the spinner and queues a download keyed by the order id. An
            // existing or expired file shows the play icon, and a tap on an expired one opens the
            // expiry dialog.
            if (!isVideoUrl(orderMessage)) {
                final String filename = orderMessage.getOrderId() + ".mp3";
                String fullPath = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/" + filename;
                File audioFile = new File(fullPath);
                if (!audioFile.exists() && !orderMessage.isRecordingExpired()) {
                    callOrderHolder.audioProgress.setVisibility(View.VISIBLE);
                    callOrderHolder.playIcon.setVisibility(View.INVISIBLE);

                    // An order id of 0 never queues a download.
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

            // getDuration is in seconds for call orders and is formatted by formatDuration, so 125
            // shows as 02:05.
            callOrderHolder.audioTime.setText(formatDuration(orderMessage.getDuration()));

            try {
                // Play and speed taps go through onAudioPlayClick and onSpeedChangeClick, which
                // share the adapter's player and speed fields.
                callOrderHolder.playIcon.setOnClickListener(v -> onAudioPlayClick(orderMessage, position, callOrderHolder, v));

                callOrderHolder.speedLayout.setOnClickListener(v -> onSpeedChangeClick(callOrderHolder, v));
            } catch (Exception e) {
                e.toString();
            }


            // The share icon is reported through onItemRetry.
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

    /**
     * Queues a call recording through DownloadHelper and remembers its row so the row can be bound
     * again when the file lands. A broadcast receiver is registered only for the first pending
     * download. It reads the shared map, so it handles every id queued while it is registered,
     * refreshes each row as its download completes, and unregisters itself when none remain.
     */
    private void downloadRecording(String recording, long orderId, int itemIndex) {
        // Relative path of the call recording file
        String audioPath = "/Lumus/Calls/" + orderId + ".mp3";
        if (audioHelper == null) {
            return;
        }

        // The helper returns the id DownloadManager assigned, which the completion broadcast
        // reports back.
        Long downloadId = audioHelper.enqueueCallRecordingDownload(recording,audioPath);

        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast for an id this adapter did not queue finds no entry and is ignored.
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                Integer index = (Integer) downloadPositions.get(completedId);
                if (index != null) {
                    downloadPositions.remove(completedId);
                    // Binding the row again runs bindCallOrder, which now finds the file and shows
                    // the play icon.
                    notifyItemChanged(index);
                    if (downloadPositions.isEmpty()) {

                        // Unregistered once the last queued id completes. The next
                        // downloadRecording call sees an empty map and registers a fresh receiver.
                        context.unregisterReceiver(this);
                    }
                }
            }
        };

        try {
            IntentFilter filter = new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE );
            // From API 33 a receiver must declare whether it is exported. EXPORTED lets the system
            // download broadcast reach it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                // The empty check must run before the put below, or the first download would never
                // register a receiver.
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
            // A failed registration is only logged, and the id is still recorded below.
            Logger.log("Chat Log $e");

        }
        // Keys are boxed Long values, so the long id read from the broadcast finds them through
        // equals after boxing.
        downloadPositions.put(downloadId, itemIndex);
    }

    /**
     * Binds a child-call row. It draws the call card, with its status, duration and optional
     * recording, or a plain text bubble when the item's isDeleted flag is set. It then sets up the
     * shared reply preview, selection and flash behaviour.
     */
    private void setCallViewHolderData(RecyclerView.ViewHolder holder, int position) {
        Logger.log("setCallViewHolderData  " + position);
        if (position >= this.items.size())
            return;

        CallHolder sampleHolder = (CallHolder) holder;
        final OrderMessage orderMessage = this.items.get(position);
        // The call layout is made visible before the type checks, so even a skipped item shows it.
        sampleHolder.callOrderLayout.setVisibility(View.VISIBLE);

        if (!orderMessage.getOrderType().equalsIgnoreCase("chat")) {
            return;
        }

        if (orderMessage.getSubType().equalsIgnoreCase("ORDER_DETAILS")) {
            return;
        }
        Logger.log("setCallViewHolderData  " + position);
        if (orderMessage.isConsultant()) {
            sampleHolder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_incoming_color)));
        } else {
            sampleHolder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_outgoing_color)));
        }

        final boolean isFirstMessage = orderMessage.isFirstMessage();
        // This binder seeds anchorId from the order id, while the others use the sequence.
        if (anchorId == 0)
            anchorId = orderMessage.getOrderId();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        if (orderMessage.isRecordingAvailable()) {
            sampleHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_yellow_on));
        } else {
            sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        if (orderMessage.isConsultant()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // Child calls: the duration and status views depend on the call status. The play icon
        // appears only for a completed call with a positive duration and a recording URL.
        if (orderMessage.getType().equalsIgnoreCase("CHILD_CALL")) {
            sampleHolder.childCallLayout.setVisibility(View.VISIBLE);
            if (orderMessage.getChildCall()!=null) {
                if (orderMessage.getChildCall().getDuration() > 0 &&
                        orderMessage.getChildCall().getCallStatus().equalsIgnoreCase("COMPLETED")) {
                    sampleHolder.durationText.setVisibility(View.VISIBLE);
                    Long minutes = orderMessage.getChildCall().getDuration() / 60; // Get the number of completed minutes
                    Long seconds = orderMessage.getChildCall().getDuration() % 60; // Get the amount of seconds remaining after the completed minutes have been accounted for
                    if (minutes > 0) {
                        sampleHolder.durationText.setText(minutes + " " + activity.getString(R.string.minute_new));
                    } else {
                        sampleHolder.durationText.setText(seconds + " " + activity.getString(R.string.second_new));
                    }
                    // The duration is in seconds and is multiplied by 1000 because
                    // Utilities.formatDuration takes milliseconds, as its other callers pass
                    // player positions, so 125 s becomes 125000 ms. This text replaces the minute
                    // or second text set just above.
                    sampleHolder.durationText.setText(Utilities.formatDuration(orderMessage.getChildCall().getDuration() * 1000));
                } else {
                    // A call with no recorded time shows 00:00.
                    sampleHolder.durationText.setText("00:00");
                }

                // COMPLETED, or IN_PROGRESS with some duration, draws the waveform row. FAILED and
                // every other status draw the missed-call row with No Answer and no play icon.
                if (orderMessage.getChildCall().getCallStatus().equalsIgnoreCase("COMPLETED") ||
                        (orderMessage.getChildCall().getCallStatus().equalsIgnoreCase("IN_PROGRESS") && orderMessage.getChildCall().getDuration() > 0)) {
                    sampleHolder.callStatusText.setVisibility(View.VISIBLE);
                    sampleHolder.callStatusText.setText("Voice Call");
                    sampleHolder.callStatusIcon.setImageResource(R.drawable.child_call);
                    sampleHolder.waveform.setVisibility(View.VISIBLE);
                    sampleHolder.playIcon.setVisibility(View.GONE);
                    // seedNumbers returns a fixed ten-value shape, so every completed call shows
                    // the same waveform.
                    sampleHolder.waveform.setSample(seedNumbers());
                    sampleHolder.seekThumb.setVisibility(View.VISIBLE);
                    sampleHolder.durationText.setVisibility(View.VISIBLE);
                    sampleHolder.noAnswerText.setVisibility(View.GONE);
                } else if (orderMessage.getChildCall().getCallStatus().equalsIgnoreCase("FAILED")) {
                    sampleHolder.callStatusText.setVisibility(View.VISIBLE);
                    sampleHolder.callStatusIcon.setImageResource(R.drawable.missed_voice_call);
                    sampleHolder.callStatusText.setText("Voice Call");
                    sampleHolder.noAnswerText.setText("No Answer");
                    sampleHolder.playIcon.setVisibility(View.GONE);
                    sampleHolder.noAnswerText.setVisibility(View.VISIBLE);
                    sampleHolder.waveform.setVisibility(View.GONE);
                    sampleHolder.seekThumb.setVisibility(View.GONE);
                    sampleHolder.durationText.setVisibility(View.GONE);
                } else {
                    sampleHolder.callStatusText.setVisibility(View.VISIBLE);
                    sampleHolder.callStatusIcon.setImageResource(R.drawable.missed_voice_call);
                    sampleHolder.callStatusText.setText("Voice Call");
                    sampleHolder.noAnswerText.setText("No Answer");
                    sampleHolder.noAnswerText.setVisibility(View.VISIBLE);
                    sampleHolder.noAnswerText.setVisibility(View.VISIBLE);
                    sampleHolder.playIcon.setVisibility(View.GONE);
                    sampleHolder.waveform.setVisibility(View.GONE);
                    sampleHolder.seekThumb.setVisibility(View.GONE);
                    sampleHolder.durationText.setVisibility(View.GONE);
                }

                if (orderMessage.getChildCall().getDuration() > 0 &&
                        orderMessage.getChildCall().getCallStatus().equalsIgnoreCase("COMPLETED")) {
                    if (!Utilities.isNullOrBlank(orderMessage.getChildCall().getRecording())) {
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
                // The listener is set even when the icon is hidden. onMessagePlayClick checks the
                // duration and recording again before opening the popup.
                sampleHolder.playIcon.setOnClickListener(v -> OrderHistoryDetailsAdapter.this.onMessagePlayClick(orderMessage, v));
            }
            // A child call with isDeleted set shows as an HTML text bubble in place of the call
            // card, with delivery ticks and side-dependent margins.
            if (orderMessage.isDeleted()){
                sampleHolder.durationText.setVisibility(View.GONE);
                sampleHolder.childCallLayout.setVisibility(View.GONE);
                sampleHolder.chatLayout.setVisibility(View.VISIBLE);
                sampleHolder.messageText.setVisibility(View.VISIBLE);
                sampleHolder.timeText.setVisibility(View.VISIBLE);
                sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getCreationTime()));
                sampleHolder.messageText.setText(Html.fromHtml(orderMessage.getMessage()));
                sampleHolder.tickIcon.setVisibility(View.GONE);
                applyIncomingMargins(position, params, orderMessage, sampleHolder);
                sampleHolder.chatLayout.setLayoutParams(params);
                if (orderMessage.isEnabled()) {
                    if (orderMessage.isVisible()) {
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
                // The padding is set and the margins are computed again by side after the ticks.
                // The helpers change params, which the chat layout already holds.
                sampleHolder.chatLayout.setPadding(28, 24, 30, 22);
                sampleHolder.chatLayout.setLayoutParams(params);
                if (orderMessage.isConsultant()) {
                    applyBubbleLayout(position, params, orderMessage, sampleHolder);
                } else {
                    applyIncomingMargins(position, params, orderMessage, sampleHolder);
                }
            }else {
                sampleHolder.messageText.setVisibility(View.GONE);
                sampleHolder.chatLayout.setVisibility(View.VISIBLE);
                sampleHolder.infoLayout.setVisibility(View.VISIBLE);
                // Consultant child-call rows are aligned left, with a 100 px top margin for the
                // first message of the order.
                if (orderMessage.isConsultant()) {
                    if (DateUtils.isToday(orderMessage.getCreationTime())) {
                        sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getCreationTime()));
                    } else {
                        sampleHolder.timeText.setText(DateFormats.formatShortDateTime(orderMessage.getCreationTime()));
                    }

                    sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getCreationTime()));
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    sampleHolder.chatLayout.setPadding(15, 5, 0, 5);


                    sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getCreationTime()));

                    // The first message gets a 100 px top margin. Other rows follow the next row's
                    // sender through applyBubbleLayout.
                    if (isFirstMessage) {
                        params.setMargins(20, 100, 150, 10);
                    } else {
                        applyBubbleLayout(position, params, orderMessage, sampleHolder);
                    }
                    sampleHolder.messageText.setGravity(Gravity.LEFT);
                    sampleHolder.chatLayout.setLayoutParams(params);
                    sampleHolder.timeText.setGravity(Gravity.RIGHT);
                    sampleHolder.tickIcon.setVisibility(View.GONE);


                } else {
                    // User child-call rows are aligned right with mirrored margins and delivery
                    // ticks.
                    sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getCreationTime()));
                    sampleHolder.timeText.setGravity(Gravity.LEFT);
                    if (DateUtils.isToday(orderMessage.getCreationTime())) {
                        sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getCreationTime()));
                    } else {
                        sampleHolder.timeText.setText(DateFormats.formatShortDateTime(orderMessage.getCreationTime()));
                    }

                    sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getCreationTime()));
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    sampleHolder.chatLayout.setPadding(5, 5, 25, 10);
                    // The first user message mirrors the consultant margins: 150 px on the left
                    // and 20 px on the right.
                    if (isFirstMessage) {
                        params.setMargins(150, 100, 20, 10);
                    } else {
                        applyIncomingMargins(position, params, orderMessage, sampleHolder);
                    }
                    sampleHolder.messageText.setGravity(Gravity.LEFT);
                    sampleHolder.chatLayout.setLayoutParams(params);
                    if (orderMessage.isEnabled()) {
                        if (orderMessage.isVisible()) {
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

        // Long press selects the child-call row through onPrimaryLongPress.
        sampleHolder.mainLayout.setOnLongClickListener(
                view -> onPrimaryLongPress(position, orderMessage, sampleHolder, view));

        sampleHolder.showMessageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                parentReplyClick.onReplyClicked(items, position);
            }

            @Override
            public void onDoubleClick(View view) {

            }
        });

        // A click clears selection on rows with isDeleted set. Otherwise an IMAGE item opens the
        // viewer, which never happens here because child-call rows only hold CHILD_CALL items.
        sampleHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (items.get(position).isDeleted()) {
                        selectionMode = false;
                        sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                        if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
                            itemClickListener.onItemSelectionChanged(position, false, 0,
                                    items.get(position).getMessage(),
                                    items.get(position).getMessageId(),
                                    !items.get(position).isConsultant());
                        } else {
                            itemClickListener.onItemSelectionChanged(position, false, 1,
                                    items.get(position).getMessage(),
                                    items.get(position).getMessageId(),
                                    !items.get(position).isConsultant());
                        }
                    } else {
                        if (orderMessage.getType().equalsIgnoreCase("IMAGE")) {
                            if(!orderMessage.isDeleted()) {
                                Intent intent = new Intent(activity, ChatImageViwerActvity.class);
                                intent.putExtra("url", items.get(position).getMessage());
                                activity.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }
        });

        // The reply preview follows the same rules as the other binders, but here the deletion
        // check uses isDeleted in place of isDeletedForAll.
        if (orderMessage.getParentMessageType() != null) {
            if (orderMessage.getParentMessageType().equalsIgnoreCase("IMAGE")) {

                if (orderMessage.getParentMessage() != null) {

                    if (!orderMessage.getParentMessage().equalsIgnoreCase("")) {
                        if(!orderMessage.isDeleted()) {
                            if (orderMessage.isConsultant()) {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }
                            ((RequestBuilder) Glide.with(activity)
                                    .load(orderMessage.getParentMessage())
                                    .centerCrop()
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


            } else if (orderMessage.getParentMessageType().equalsIgnoreCase("AUDIO")) {

                if (orderMessage.getParentMessage() != null) {

                    if (!orderMessage.getParentMessage().equalsIgnoreCase("")) {
                        if(!orderMessage.isDeleted()) {
                            if (orderMessage.isConsultant()) {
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

            } else if (orderMessage.getParentMessageType().equalsIgnoreCase("TEXT")) {

                if (orderMessage.getParentMessage() != null) {

                    if (!orderMessage.getParentMessage().equalsIgnoreCase("")) {
                        if(!orderMessage.isDeleted()){
                            sampleHolder.showMessageLayout.setVisibility(View.VISIBLE);

                            if (orderMessage.isConsultant()) {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }
                            sampleHolder.senderMessage.setText(Html.fromHtml(orderMessage.getParentMessage()));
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
            } else if (orderMessage.getParentMessageType().equalsIgnoreCase("KUNDLI")) {

                if (orderMessage.getParentMessage() != null) {

                    if (!orderMessage.getParentMessage().equalsIgnoreCase("")) {
                        if(!orderMessage.isDeleted()){
                            if (orderMessage.isConsultant()) {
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
            } else if (orderMessage.getParentMessageType().equalsIgnoreCase("CHILD_CALL")) {

                if (orderMessage.getParentMessage() != null) {

                    if (!orderMessage.getParentMessage().equalsIgnoreCase("")) {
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


        // A null getParentMessageSentByUser leaves senderName as the recycled holder last had it. Messages not
        // sent by the user fall back to the teldetra label when the sender name is empty.
        if (orderMessage.getParentMessageSentByUser() != null) {
            if (!orderMessage.getParentMessageSentByUser()) {
                if (orderMessage.getNote().equalsIgnoreCase("")) {
                    sampleHolder.senderName.setText(activity.getResources().getString(R.string.teldetra));
                } else {
                    sampleHolder.senderName.setText(orderMessage.getNote());
                }
            } else {
                sampleHolder.senderName.setText(activity.getResources().getString(R.string.you));
            }
        }
        // An archived child-call row flashes for two seconds, and onFinish clears the flag.
        if (orderMessage.isArchived()) {
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    sampleHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                }

                @Override
                public void onFinish() {

                    items.get(position).setArchived(false);
                    sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

                }
            }.start();
        } else {
            sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // Flashes whenever this row is bound while highlightedId names it.
        if (highlightedId == orderMessage.getMessageId()) {
            new CountDownTimer(2000, 1000) {


                @Override
                public void onTick(final long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    sampleHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    lastClickTime = -1L;
                }

                @Override
                public void onFinish() {
                    items.get(position).setArchived(false);
                    sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

                }
            }.start();
        }

        // Long press on the preview selects the row unless selection mode is already on or the
        // item has isDeleted set.
        sampleHolder.showMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new StringBuilder().append(orderMessage.isDeleted()).append("");
                if (!selectionMode && !orderMessage.isDeleted()) {


                    selectionMode = true;

                    sampleHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

                    if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
                        itemClickListener.onItemSelectionChanged(position, true, 0,
                                items.get(position).getMessage(),
                                items.get(position).getMessageId(),
                                !items.get(position).isConsultant());
                    } else {
                        itemClickListener.onItemSelectionChanged(position, true, 1,
                                items.get(position).getMessage(),
                                items.get(position).getMessageId(),
                                !items.get(position).isConsultant());
                    }
                }


                return true;
            }
        });

        // This runs last, so rows with isDeleted keep main_color and others turn transparent at
        // once.
        if (orderMessage.isDeleted()) {
            sampleHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        } else {
            sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Reads the saved playback speed stored under audioVolume, falling back to the current
     * playbackSpeed.
     */
    private float getAudioVolume() {
        return preferences.getFloat("audioVolume", this.playbackSpeed);
    }
    /**
     * Sequence of the first image row bound. It is set once while still 0.
     */
    public long firstMessageTime;
    String audioSpeedText;
    private long lastClickTime;
    /**
     * Highlight id used only by image rows. The first flash tick resets it to -1, so an image row
     * flashes once, while the other rows use highlightedId and flash on every bind.
     */
    private long highlightMessageId = -1L;
    private Map viewTypeMap;
    private String playingUrl;
    private int currentDuration;
    private int seekPosition;
    private int audioState;
    long clickInterval;
    private int speedIndex;

    /**
     * Binds an image row. It draws the picture through Glide with a spinner, or the HTML text for
     * a deleted image, places the bubble by side and adds delivery ticks on the user side. It then
     * applies the shared reply preview, selection and flash rules.
     */
    private void bindChatMessage(RecyclerView.ViewHolder viewHolder, int position) {
        if (position >= items.size()) {
            return;
        }
        ImageMessageHolder holder = (ImageMessageHolder) viewHolder;
        OrderMessage message = items.get(position);
        if (!message.getOrderType().equalsIgnoreCase("chat")) {
            return;
        }
        if (message.getSubType().equalsIgnoreCase("ORDER_DETAILS")) {
            return;
        }
        if (message.isConsultant()) {
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources()
                    .getColor(com.beldatix.calritro.R.color.chat_incoming_color)));
        } else {
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources()
                    .getColor(com.beldatix.calritro.R.color.chat_outgoing_color)));
        }
        message.isFirstMessage();
        // Only image rows write firstMessageTime. The other binders seed anchorId.
        if (firstMessageTime == 0L) {
            firstMessageTime = message.getSequence();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (message.isRecordingAvailable()) {
            holder.mainLayout.setBackgroundColor(
                    activity.getResources().getColor(com.beldatix.calritro.R.color.color_yellow_on));
        } else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // Incoming bubbles sit on the left, outgoing ones on the right
        if (message.isConsultant()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (message.getType().equalsIgnoreCase("IMAGE")) {
            // The spinner shows first and is hidden by the Glide listener when the load succeeds
            // or fails.
            holder.imageProgress.setVisibility(View.VISIBLE);
            // Image rows treat isDeleted as deleted, showing the message as HTML text and hiding
            // the picture frame.
            if (message.isDeleted()) {
                holder.messageText.setVisibility(View.VISIBLE);
                holder.chatImage.setVisibility(View.GONE);
                holder.frameLayout.setVisibility(View.GONE);
                holder.messageText.setText(Html.fromHtml(message.getMessage()));
            } else {
                holder.frameLayout.setVisibility(View.VISIBLE);
                holder.chatImage.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);
                ((RequestBuilder) Glide.with(activity).load(message.getMessage())
                        .placeholder(ContextCompat.getDrawable(activity, com.beldatix.calritro.R.drawable.gallery_gray)))
                        .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false so Glide still places the loaded, placeholder or
                    // error image on the view itself.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        holder.imageProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        holder.imageProgress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.chatImage);
            }
            holder.chatLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.VISIBLE);
            if (message.isConsultant()) {
                if (DateUtils.isToday(message.getCreationTime())) {
                    holder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreationTime()));
                } else {
                    holder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreationTime()));
                }
                holder.chatLayout.setBackgroundResource(com.beldatix.calritro.R.drawable.chat_bubble_incoming1);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                holder.chatLayout.setPadding(5, 5, 5, 5);
                // Consultant images use 5 px padding all round and margins from applyBubbleLayout,
                // which hides the tail when the next row is also from the consultant.
                applyBubbleLayout(position, params, message, holder);
                holder.chatLayout.setLayoutParams(params);
                holder.tickIcon.setVisibility(View.GONE);
            } else {
                if (DateUtils.isToday(message.getCreationTime())) {
                    holder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreationTime()));
                } else {
                    holder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreationTime()));
                }
                holder.chatLayout.setBackgroundResource(com.beldatix.calritro.R.drawable.chat_bubble_outgoing1);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.chatLayout.setPadding(5, 5, 5, 5);
                applyIncomingMargins(position, params, message, holder);
                holder.chatLayout.setLayoutParams(params);
                // Delivery status: read, sent or failed
                if (message.isEnabled()) {
                    if (message.isVisible()) {
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(com.beldatix.calritro.R.drawable.double_check);
                        holder.tickIcon.setColorFilter(
                                ContextCompat.getColor(activity, com.beldatix.calritro.R.color.doubel_click),
                                PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        // The unread tick on image rows uses its own halo drawable.
                        holder.tickIcon.setImageResource(com.beldatix.calritro.R.drawable.double_check_halo);
                    }
                } else {
                    holder.tickIcon.setVisibility(View.VISIBLE);
                    holder.tickIcon.setImageResource(com.beldatix.calritro.R.drawable.ic_action_error);
                    holder.tickIcon.setColorFilter(
                            ContextCompat.getColor(activity, com.beldatix.calritro.R.color.dark_red),
                            PorterDuff.Mode.SRC_IN);
                }
            }
        }
        // Long press selects the image row through onSecondaryLongPress.
        holder.mainLayout.setOnLongClickListener(view -> onSecondaryLongPress(position, message, holder, view));
        holder.showMessageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoubleClick(View view) {}

            @Override
            public void onSingleClick(View view) {
                parentReplyClick.onReplyClicked(items, position);
            }
        });
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A click clears selection on rows with isDeleted set. Otherwise a picture
                    // that is not deleted opens full screen, with the message as its URL.
                    if (items.get(position).isDeleted()) {
                        selectionMode = false;
                        holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                        if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
                            itemClickListener.onItemSelectionChanged(position, false, 0,
                                    items.get(position).getMessage(),
                                    items.get(position).getMessageId(),
                                    !items.get(position).isConsultant());
                        } else {
                            itemClickListener.onItemSelectionChanged(position, false, 1,
                                    items.get(position).getMessage(),
                                    items.get(position).getMessageId(),
                                    !items.get(position).isConsultant());
                        }
                    } else if (message.getType().equalsIgnoreCase("IMAGE") && !message.isDeleted()) {
                        Intent intent = new Intent(activity, ChatImageViwerActvity.class);
                        intent.putExtra("url", items.get(position).getMessage());
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
        // Preview of the message this one replies to
        if (message.getParentMessageType() != null) {
            if (message.getParentMessageType().equalsIgnoreCase("IMAGE")) {
                if (message.getParentMessage() != null) {
                    if (!message.getParentMessage().equalsIgnoreCase("") && !message.isDeleted()) {
                        if (message.isConsultant()) {
                            holder.chatLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.chatLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_outgoing1);
                        }
                        ((RequestBuilder) Glide.with(activity).load(message.getParentMessage()).centerCrop())
                                .into(holder.senderImage);
                        holder.senderMessage.setText(
                                activity.getResources().getString(com.beldatix.calritro.R.string.image));
                        holder.showMessageLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }
            } else if (message.getParentMessageType().equalsIgnoreCase("AUDIO")) {
                if (message.getParentMessage() != null) {
                    if (!message.getParentMessage().equalsIgnoreCase("") && !message.isDeleted()) {
                        if (message.isConsultant()) {
                            holder.chatLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.chatLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_outgoing1);
                        }
                        holder.senderImage.setImageResource(0);
                        holder.senderMessage.setText(
                                activity.getResources().getString(com.beldatix.calritro.R.string.audio));
                        holder.showMessageLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }
            } else if (message.getParentMessageType().equalsIgnoreCase("TEXT")) {
                if (message.getParentMessage() != null) {
                    if (!message.getParentMessage().equalsIgnoreCase("") && !message.isDeleted()) {
                        holder.showMessageLayout.setVisibility(View.VISIBLE);
                        if (message.isConsultant()) {
                            holder.chatLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.chatLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_outgoing1);
                        }
                        holder.senderMessage.setText(Html.fromHtml(message.getParentMessage()));
                        holder.senderImage.setImageResource(0);
                    } else {
                        holder.showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }
            } else if (message.getParentMessageType().equalsIgnoreCase("KUNDLI")) {
                if (message.getParentMessage() != null) {
                    if (!message.getParentMessage().equalsIgnoreCase("") && !message.isDeleted()) {
                        if (message.isConsultant()) {
                            holder.chatLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.chatLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_outgoing1);
                        }
                        holder.showMessageLayout.setVisibility(View.VISIBLE);
                        holder.senderImage.setImageDrawable(ContextCompat.getDrawable(activity,
                                com.beldatix.calritro.R.drawable.ic_send_kundli_icon));
                        holder.senderMessage.setText(
                                activity.getResources().getString(com.beldatix.calritro.R.string.kundli));
                    } else {
                        holder.showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    holder.showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }
            } else {
                holder.showMessageLayout.setVisibility(View.GONE);
                holder.senderMessage.setText("");
                holder.senderImage.setImageResource(0);
            }
        } else {
            holder.showMessageLayout.setVisibility(View.GONE);
            holder.senderMessage.setText("");
            holder.senderImage.setImageResource(0);
        }
        // The sender name is only written when getParentMessageSentByUser is non-null. An empty name from the
        // other side falls back to the teldetra label.
        if (message.getParentMessageSentByUser() != null) {
            if (!message.getParentMessageSentByUser()) {
                if (message.getNote().equalsIgnoreCase("")) {
                    holder.senderName.setText(
                            activity.getResources().getString(com.beldatix.calritro.R.string.teldetra));
                } else {
                    holder.senderName.setText(message.getNote());
                }
            } else {
                holder.senderName.setText(activity.getResources().getString(com.beldatix.calritro.R.string.you));
            }
        }
        // Briefly flash the row
        if (message.isArchived()) {
            // Archived rows paint main_color on each tick for two seconds, and onFinish clears the
            // flag and the background.
            new CountDownTimer(2000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    holder.mainLayout.setBackgroundColor(activity.getResources()
                            .getColor(com.beldatix.calritro.R.color.main_color));
                }

                @Override
                public void onFinish() {
                    items.get(position).setArchived(false);
                    holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }.start();
        } else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        if (highlightMessageId == message.getMessageId()) {
            new CountDownTimer(2000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    holder.mainLayout.setBackgroundColor(activity.getResources()
                            .getColor(com.beldatix.calritro.R.color.main_color));
                    // Reset on the first tick, so later binds of this row no longer match and the
                    // image flash happens once.
                    highlightMessageId = -1L;
                }

                @Override
                public void onFinish() {
                    items.get(position).setArchived(false);
                    holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }.start();
        }
        holder.showMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new StringBuilder().append(message.isDeleted()).append("");
                if (!selectionMode && !message.isDeleted()) {
                    selectionMode = true;
                    holder.mainLayout.setBackgroundColor(
                            activity.getResources().getColor(com.beldatix.calritro.R.color.main_color));
                    if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
                        itemClickListener.onItemSelectionChanged(position, true, 0,
                                items.get(position).getMessage(),
                                items.get(position).getMessageId(),
                                !items.get(position).isConsultant());
                    } else {
                        itemClickListener.onItemSelectionChanged(position, true, 1,
                                items.get(position).getMessage(),
                                items.get(position).getMessageId(),
                                !items.get(position).isConsultant());
                    }
                }
                return true;
            }
        });
        if (message.isDeleted()) {
            holder.mainLayout.setBackgroundColor(
                    activity.getResources().getColor(com.beldatix.calritro.R.color.main_color));
        } else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Label of the saved speed, 1x when nothing has been saved.
     */
    private String getAudioSpeedText() {
        return preferences.getString("audioSpeedText", "1x");
    }


    /**
     * Binds a kundli row. A live item shows a card built from the comma-separated message, with an
     * initial, a cycling colour and a tap that passes the birth detail id to the host. A
     * deleted-for-all item shows its HTML text in a bubble. It then applies the shared reply
     * preview, selection and flash rules.
     */
    private void bindChatView(RecyclerView.ViewHolder holder, int i)
    {


        if (i >= items.size()) {
            return;
        }


        final KundliMessageHolder itemController = (KundliMessageHolder) holder;

        final OrderMessage mChatModel = items.get(i);
        final int position=i;
        if (!mChatModel.getOrderType().equalsIgnoreCase("chat")) return;



        if ((mChatModel.getSubType().equalsIgnoreCase("ORDER_DETAILS"))) {
            return;
        } else {


            if (mChatModel.isConsultant()) {
                itemController.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_incoming_color)));
            } else {
                itemController.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_outgoing_color)));

            }
            // Marks the first message of an order, which gets a larger top margin on the
            // consultant side.
            boolean isFirstMessage=mChatModel.isFirstMessage();
            if(anchorId==0)
            {
                anchorId= mChatModel.getSequence();

            }
            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if(mChatModel.isRecordingAvailable())
            {
                itemController.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_yellow_on));

            }
            else
            {
                itemController.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            if(mChatModel.isRecordingAvailable())
            {
                itemController.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_yellow_on));

            }
            else
            {
                itemController.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            }


            if (mChatModel.isConsultant()) {
                relativeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                relativeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }



            if (mChatModel.getType().equalsIgnoreCase("KUNDLI")) {

                // A deleted-for-all kundli hides the card and shows its HTML message as a normal
                // bubble, with ticks on the user side.
                if (mChatModel.isDeletedForAll()) {
                    itemController.messageText.setVisibility(View.VISIBLE);
                    itemController.kundliFrame.setVisibility(View.GONE);
                    itemController.messageText.setText(Html.fromHtml(mChatModel.getMessage()));

                    if (mChatModel.isConsultant())
                    {
                        if (DateUtils.isToday(mChatModel.getCreationTime())) {
                            itemController.timeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        } else {

                            itemController.timeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        }


                        itemController.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);

                        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        if(isFirstMessage) {
                            // 10*10 gives the 100 px top margin used for first messages.
                            relativeParam.setMargins(20, 10*10, 150, 5);
                        }
                        else
                        {
                            applyBubbleLayout( position,  relativeParam,  mChatModel,holder);

                        }



                        itemController.messageText.setGravity(Gravity.LEFT);
                        itemController.chatLayout.setLayoutParams(relativeParam);
                        itemController.tickIcon.setVisibility(View.GONE);


                        itemController.timeText.setGravity(Gravity.RIGHT);


                    }
                    else
                    {



                        if (DateUtils.isToday(mChatModel.getCreationTime())) {

                            itemController.timeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        } else {

                            itemController.timeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));

                        }


                        itemController.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);

                        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        applyIncomingMargins( position,  relativeParam,  mChatModel,holder);



                        itemController.messageText.setGravity(Gravity.LEFT);
                        itemController.chatLayout.setLayoutParams(relativeParam);

                        if (mChatModel.isEnabled())
                        {

                            if(mChatModel.isVisible()) {

                                itemController.tickIcon.setVisibility(View.VISIBLE);
                                itemController.tickIcon.setImageResource(R.drawable.double_check);

                                itemController.tickIcon.setColorFilter(ContextCompat
                                        .getColor(activity, R.color.doubel_click),
                                        android.graphics.PorterDuff.Mode.SRC_IN);
                            }
                            else
                            {
                                itemController.tickIcon.setVisibility(View.VISIBLE);
                                itemController.tickIcon.setImageResource(R.drawable.double_check);

                                itemController.tickIcon.setColorFilter(ContextCompat
                                        .getColor(activity,R.color.new_gray),
                                        android.graphics.PorterDuff.Mode.SRC_IN);
                            }

                        }
                        else
                        {
                            itemController.tickIcon.setVisibility(View.VISIBLE);
                            itemController.tickIcon.setImageResource(R.drawable.ic_action_error);

                            itemController.tickIcon.setColorFilter(ContextCompat
                                            .getColor(activity, R.color.dark_red),
                                    android.graphics.PorterDuff.Mode.SRC_IN);
                        }



                    }


                } else {
                    // A live kundli hides the generic text and info row, because the card has its
                    // own time, tick and progress views.
                    itemController.kundliFrame.setVisibility(View.VISIBLE);
                    itemController.messageText.setVisibility(View.GONE);
                    itemController.infoLayout.setVisibility(View.GONE);

                    // A card tap passes getBirthDetailId to onLinkClick, after checking that the
                    // position still exists.
                    itemController.kundliFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if((position>=items.size()))
                            {
                                return;
                            }

                            if(itemClickListener!=null)
                            itemClickListener.onLinkClick(mChatModel.getBirthDetailId());
                        }
                    });






                    // The card text comes from a comma-separated message. Field 0 is the name,
                    // fields 1 and 2 fill the second line joined by a bar, and fields 3 to 5 form
                    // the address. With exactly five fields the sixth stays empty. With fewer,
                    // indexing stops at the first missing field, the catch logs it, and later
                    // fields stay empty. For example, n,p,q,r,s gives name n, line p | q and
                    // address r,s.
                    String message =mChatModel.getMessage();
                    String[] messages=message.split(",");

                    String name = "";
                    String name1 = "";
                    String name2= "";
                    String name3= "";
                    String name4 = "";
                    String name5 = "";
                    try
                    {
                        if(messages.length>5) {
                            name = messages[0];
                            name1 = messages[1];
                            name2 = messages[2];
                            name3 = messages[3];
                            name4 = messages[4];
                            name5 = messages[5];
                        }
                        else {
                            name = messages[0];
                            name1 = messages[1];
                            name2 = messages[2];
                            name3 = messages[3];
                            name4 = messages[4];

                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    itemController.nameText.setText(name);
                    // An empty name falls back to the letter A in the circle. Otherwise the first
                    // character is shown upper-cased, so delta gives D.
                    if(name!=null && name.length()>0)
                    {
                        char firstChar = name.charAt(0);


                        itemController.circleText.setText(String.valueOf(firstChar).toUpperCase() );
                    }
                    else
                    {
                        itemController.circleText.setText("A" );
                    }

                    itemController.dobText.setText(name1 + " | " + name2);

                    // The sixth address part and its comma are added only when present.
                    if (!name5.equalsIgnoreCase(""))
                        itemController.addressText.setText(name3 + "," + name4 + "," + name5);
                    else
                        itemController.addressText.setText(name3 + "," + name4);

                    Drawable[] icons = {activity.getDrawable(R.drawable.chat_bubble_selection), activity.getDrawable(R.drawable.chat_bubble_selection1), activity.getDrawable(R.drawable.chat_bubble_selectio2), activity.getDrawable(R.drawable.chat_bubble_selection3), activity.getDrawable(R.drawable.chat_bubble_seletion4), activity.getDrawable(R.drawable.chat_bubble_seletion5)};

                    // The circle background cycles through the six drawables by adapter position,
                    // so position 7 picks index 1 and position 12 picks index 0.
                    itemController.circleText.setBackground(icons[i % icons.length]);
                    if (mChatModel.isConsultant()) {
                        if (DateUtils.isToday(mChatModel.getCreationTime())) {

                            itemController.kundliTimeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        } else {
                            itemController.kundliTimeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        }
                        // The card draws its own background, so the bubble drawable is removed and
                        // the tint set earlier has nothing to colour.
                        itemController.chatLayout.setBackground(null);
                        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        applyBubbleLayout( position,  relativeParam,  mChatModel,holder);

                        itemController.messageText.setGravity(Gravity.LEFT);
                        itemController.chatLayout.setLayoutParams(relativeParam);
                        itemController.kundliTickIcon.setVisibility(View.GONE);
                        itemController.kundliProgress.setVisibility(View.GONE);

                        itemController.kundliTimeText.setGravity(Gravity.RIGHT);

                    } else {
                        if (DateUtils.isToday(mChatModel.getCreationTime())) {

                            itemController.kundliTimeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        } else {
                            itemController.kundliTimeText.setText(com.calritro.utils.DateFormats.formatTimeOfDay(mChatModel.getCreationTime()));
                        }
                        itemController.chatLayout.setBackground(null);
                        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        applyIncomingMargins( position,  relativeParam,  mChatModel,holder);
                        // User-side cards get almost no padding so the card fills the bubble area.
                        itemController.chatLayout.setPadding(0,1,0,1);
                        itemController.chatLayout.setLayoutParams(relativeParam);

                        // Delivery state is drawn on the card's own tick icon, and the card's
                        // progress bar is hidden in every state.
                        if (mChatModel.isEnabled())
                        {

                            if(mChatModel.isVisible()) {

                                itemController.kundliProgress.setVisibility(View.GONE);

                                itemController.kundliTickIcon.setVisibility(View.VISIBLE);
                                itemController.kundliTickIcon.setImageResource(R.drawable.double_check);

                                itemController.kundliTickIcon.setColorFilter(ContextCompat
                                                .getColor(activity, R.color.doubel_click),
                                        android.graphics.PorterDuff.Mode.SRC_IN);
                            }
                            else
                            {
                                itemController.kundliProgress.setVisibility(View.GONE);

                                itemController.kundliTickIcon.setVisibility(View.VISIBLE);
                                itemController.kundliTickIcon.setImageResource(R.drawable.double_check);

                                itemController.kundliTickIcon.setColorFilter(ContextCompat
                                                .getColor(activity,R.color.new_gray),
                                        android.graphics.PorterDuff.Mode.SRC_IN);
                            }

                        }
                        else
                        {
                            itemController.kundliProgress.setVisibility(View.GONE);

                            itemController.kundliTickIcon.setVisibility(View.VISIBLE);
                            itemController.kundliTickIcon.setImageResource(R.drawable.ic_action_error);

                            itemController.kundliTickIcon.setColorFilter(ContextCompat
                                            .getColor(activity, R.color.dark_red),
                                    android.graphics.PorterDuff.Mode.SRC_IN);
                        }



                    }

                }
            }


            // Long press selects the kundli row through onTertiaryLongPress.
            itemController.mainLayout.setOnLongClickListener((v) -> onTertiaryLongPress(position, mChatModel, itemController, v));

            itemController.showMessageLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    parentReplyClick.onReplyClicked(items,position);
                }

                @Override
                public void onDoubleClick(View v) {

                }
            });





            itemController.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

              try
              {

                  // A click on a row with isDeleted set clears selection and reports it, then
                  // returns before any other handling.
                  if(items.get(position).isDeleted())
                  {
                      selectionMode=false;
                      itemController.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                      if((items.get(position).getType().equalsIgnoreCase("TEXT")))
                      itemClickListener.onItemSelectionChanged(position, false,0, items.get(position).getMessage(),items.get(position).getMessageId(),!items.get(position).isConsultant());
                       else
                          itemClickListener.onItemSelectionChanged(position, false,1, items.get(position).getMessage(),items.get(position).getMessageId(),!items.get(position).isConsultant());
                      return;
                  }
                  else {
                      if (mChatModel.getType().equalsIgnoreCase("IMAGE") ) {
                          if(mChatModel.isDeletedForAll())return;
                          Intent imageIntent=new Intent(activity, ChatImageViwerActvity.class);
                          imageIntent.putExtra("url",items.get(position).getMessage());

                          activity.startActivity(imageIntent);

                      }
                  }






              }
              catch (Exception e)
              {
                e.toString();
              }






                }
            });



            // The reply preview follows the same rules as the audio and image binders, keyed on
            // deleted-for-all.
            if (mChatModel.getParentMessageType() != null) {


                if (mChatModel.getParentMessageType().equalsIgnoreCase("IMAGE")) {
                    if (mChatModel.getParentMessage() != null) {
                        if (!mChatModel.getParentMessage().equalsIgnoreCase("") && !mChatModel.isDeletedForAll()) {
                            if (mChatModel.isConsultant()) {
                                itemController.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                itemController.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }


                            ((RequestBuilder) Glide
                                    .with(activity)
                                    .load(mChatModel.getParentMessage())
                                    .centerCrop())
                                    .into(itemController.senderImage);

                            itemController.senderMessage.setText(activity.getResources().getString(R.string.image));
                            itemController.showMessageLayout.setVisibility(View.VISIBLE);
                        } else {
                            itemController.showMessageLayout.setVisibility(View.GONE);
                            itemController.senderMessage.setText("");
                            itemController.senderImage.setImageResource(0);
                        }

                    } else {
                        itemController.showMessageLayout.setVisibility(View.GONE);
                        itemController.senderMessage.setText("");
                        itemController.senderImage.setImageResource(0);
                    }

                } else if (mChatModel.getParentMessageType().equalsIgnoreCase("AUDIO")) {

                    if (mChatModel.getParentMessage() != null) {
                        if (!mChatModel.getParentMessage().equalsIgnoreCase("") && !mChatModel.isDeletedForAll()) {

                            if (mChatModel.isConsultant()) {
                                itemController.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                itemController.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }

                            itemController.senderImage.setImageResource(0);
                            itemController.senderMessage.setText(activity.getResources().getString(R.string.audio));
                            itemController.showMessageLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            itemController.showMessageLayout.setVisibility(View.GONE);
                            itemController.senderMessage.setText("");
                            itemController.senderImage.setImageResource(0);

                        }
                    } else {
                        itemController.showMessageLayout.setVisibility(View.GONE);
                        itemController.senderMessage.setText("");
                        itemController.senderImage.setImageResource(0);

                    }
                } else if (mChatModel.getParentMessageType().equalsIgnoreCase("TEXT")) {

                    if (mChatModel.getParentMessage() != null) {
                        if (!mChatModel.getParentMessage().equalsIgnoreCase("") && !mChatModel.isDeletedForAll()) {
                            itemController.showMessageLayout.setVisibility(View.VISIBLE);
                            if (mChatModel.isConsultant()) {
                                itemController.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                itemController.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }

                            itemController.senderMessage.setText(Html.fromHtml(mChatModel.getParentMessage()));
                            itemController.senderImage.setImageResource(0);
                        } else {
                            itemController.showMessageLayout.setVisibility(View.GONE);
                            itemController.senderMessage.setText("");
                            itemController.senderImage.setImageResource(0);
                        }
                    } else {
                        itemController.showMessageLayout.setVisibility(View.GONE);
                        itemController.senderMessage.setText("");
                        itemController.senderImage.setImageResource(0);

                    }
                } else if (mChatModel.getParentMessageType().equalsIgnoreCase("KUNDLI")) {
                    if (mChatModel.getParentMessage() != null) {
                        if (!mChatModel.getParentMessage().equalsIgnoreCase("") && !mChatModel.isDeletedForAll()) {

                            if (mChatModel.isConsultant()) {
                                itemController.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                itemController.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }
                            itemController.showMessageLayout.setVisibility(View.VISIBLE);
                            itemController.senderImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_send_kundli_icon));
                            itemController.senderMessage.setText(activity.getResources().getString(R.string.kundli));
                        } else {
                            itemController.showMessageLayout.setVisibility(View.GONE);
                            itemController.senderMessage.setText("");
                            itemController.senderImage.setImageResource(0);
                        }
                    } else {
                        itemController.showMessageLayout.setVisibility(View.GONE);
                        itemController.senderMessage.setText("");
                        itemController.senderImage.setImageResource(0);

                    }
                }

                else {
                    itemController.showMessageLayout.setVisibility(View.GONE);
                    itemController.senderMessage.setText("");
                    itemController.senderImage.setImageResource(0);
                }
            } else {
                itemController.showMessageLayout.setVisibility(View.GONE);
                itemController.senderMessage.setText("");
                itemController.senderImage.setImageResource(0);
            }

            // getParentMessageSentByUser is nullable. Null leaves senderText as it was; false shows the sender name,
            // or the teldetra label when that name is ""; true shows the "you" label.
            if (mChatModel.getParentMessageSentByUser() != null) {
                if (!mChatModel.getParentMessageSentByUser()) {
                    if (mChatModel.getNote().equalsIgnoreCase(""))
                        itemController.senderName.setText(activity.getResources().getString(R.string.teldetra));
                    else
                        itemController.senderName.setText(mChatModel.getNote());
                } else {
                    itemController.senderName.setText(activity.getResources().getString(R.string.you));

                }
            }


            // Archived rows flash for two seconds, and onFinish clears the flag.
            if(mChatModel.isArchived())
            {
                CountDownTimer timer=new CountDownTimer(2000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        String str=millisUntilFinished+"";
                        itemController.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    }

                    public void onFinish() {
                        items.get(position).setArchived(false);

                        itemController.mainLayout.setBackgroundColor(Color.TRANSPARENT);

                    }

                };
                timer.start();
            }
            else
            {

                itemController.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            if(highlightedId==mChatModel.getMessageId())
            {


                CountDownTimer timer=new CountDownTimer(2000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        String str=millisUntilFinished+"";

                        itemController.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                        lastClickTime = -1L;

                    }

                    public void onFinish() {
                        items.get(position).setArchived(false);

                        itemController.mainLayout.setBackgroundColor(Color.TRANSPARENT);

                    }

                };
                timer.start();

            }


            // Long press on the preview selects the row unless selection is already on or the
            // message is deleted for everyone.
            itemController.showMessageLayout.setOnLongClickListener(new View.OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    String message=mChatModel.isDeletedForAll()+"";


                    if (!selectionMode&&!mChatModel.isDeletedForAll()) {
                        selectionMode = true;
                        itemController.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

                        if((items.get(position).getType().equalsIgnoreCase("TEXT")))
                            itemClickListener.onItemSelectionChanged(position, true,0, items.get(position).getMessage(),items.get(position).getMessageId(),!items.get(position).isConsultant());
                        else
                            itemClickListener.onItemSelectionChanged(position, true,1, items.get(position).getMessage(),items.get(position).getMessageId(),!items.get(position).isConsultant());
                    }

                    return true;
                }
            });

            // This runs last, so rows with isDeleted keep main_color and others turn transparent
            // at once.
            if(mChatModel.isDeleted())
            {
                itemController.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
            }
            else
            {
                itemController.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            }



        }
    }

    /**
     * Ten zero samples, drawn as a flat waveform while no audio is available or its samples cannot
     * be read.
     */
    private int[] zeroCounts() {
        Random random = new Random();
        return new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Binds a prescription row. A deleted card becomes a plain text bubble. A live one is parsed
     * from the JSON message into a PrescriptionModel and drawn by bindPrescriptionView. Its
     * alignment follows the sender side, and it gets none of the reply, selection or flash
     * handling the other binders add.
     */
    private void bindChatItem2(RecyclerView.ViewHolder holder, int position) {
        if (position >= items.size()) {
            return;
        }
        PrescriptionViewHolder viewHolder = (PrescriptionViewHolder) holder;
        OrderMessage message = items.get(position);
        // Logs the type and the whole item through Utilities.printLog.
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
        if (message.isConsultant()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (message.getType().equalsIgnoreCase("PRESCRIPTION")) {
            // Deleted for everyone or for this user. The info row is aligned right, and the tail
            // call below changes nothing because setTailVisible has no branch for
            // PrescriptionViewHolder.
            if (message.isDeletedForAll() || message.isDeletedForUser()) {
                // Deleted prescriptions are shown as a plain chat bubble
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                linearLayoutParams.gravity = Gravity.RIGHT;
                viewHolder.prescriptionContainer.setVisibility(View.GONE);
                viewHolder.chatLayout.setVisibility(View.VISIBLE);
                viewHolder.infoLayout.setLayoutParams(linearLayoutParams);
                viewHolder.chatLayout.setPadding(40, 24, 30, 22);
                viewHolder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreationTime()));
                viewHolder.messageText.setText(Html.fromHtml(message.getMessage()));
                applyBubbleLayout(position, layoutParams, message, holder);
                viewHolder.chatLayout.setLayoutParams(layoutParams);
            } else {
                try {
                    // applyMargins sets the same margins whatever the next row is. The card takes
                    // the params directly.
                    applyMargins(position, layoutParams, message);
                    viewHolder.prescriptionContainer.setLayoutParams(layoutParams);
                    // The message body is the prescription as JSON. A parse or bind failure is
                    // swallowed, and the holder keeps what it showed before.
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

    /**
     * Twenty waveform samples: three zeros followed by 17 values from Random.nextInt across the
     * whole int range, which may be negative.
     */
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

    /**
     * Fixed ten-value sample for child-call waveforms.
     */
    private int[] seedNumbers() {
        Random random = new Random();
        return new int[]{0, 1, 2, 6, 3, 9, 3, 5, 5, 2};
    }

    /**
     * Draws a prescription card: name, optional remark, price with an optional struck-through
     * original, the performer's name and picture, and a purchased label. It wires the buy button,
     * card body and remark tap. The free check runs after the pricing, so it overrides what the
     * pricing drew.
     */
    private void bindPrescriptionView(PrescriptionModel model, PrescriptionViewHolder holder) {
        holder.prescriptionContainer.setVisibility(View.VISIBLE);
        holder.chatLayout.setVisibility(View.GONE);
        holder.headingText.setText(model.getProductName());
        // An empty remark hides the line. Otherwise the remark shows and a tap opens it in full.
        if (model.getProductRemark().isEmpty()) {
            holder.subHeadingText.setVisibility(View.GONE);
        } else {
            holder.subHeadingText.setVisibility(View.VISIBLE);
            holder.subHeadingText.setText(model.getProductRemark());
        }
        // Offer pricing. A positive offer that differs from the price shows the offer, with the
        // original price struck through beside it. Otherwise only the price shows. Both go through
        // Utilities.formatCurrencyIso with the user's preferences.
        if (model.getOfferPrice() > 0.0 && model.getOfferPrice() != model.getPrice()) {
            holder.priceText.setText(Utilities.formatCurrencyIso(model.getOfferPrice(), preferences));
            holder.price2Text.setText(
                    Utilities.formatCurrencyIso(model.getPrice(), preferences)
            );
            holder.price2Text.setBackgroundResource(R.drawable.strike_line);
            holder.price2Text.setVisibility(View.VISIBLE);
        } else {
            holder.price2Text.setVisibility(View.GONE);
            holder.priceText.setText(Utilities.formatCurrencyIso(model.getPrice(), preferences));
        }
        // Free cards hide the buy button and the struck price and show the word Free.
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
            // showTruncatedText shortens long single words and splits names on spaces. The full
            // name is kept as a tooltip on API 26 and above.
            showTruncatedText(holder.teldetraName, model.getPerformByName());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            holder.teldetraName.setTooltipText(model.getPerformByName());
        }
        // Purchased cards show the label and a buy-again button, and both states use the same
        // background drawable.
        if (model.isIsPurchased()) {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.allButton.setText(activity.getResources().getString(R.string.buy_again));
            holder.prescriptionContainer.setBackground(activity.getDrawable(R.drawable.elevated_purchased_drawable));
        } else {
            holder.allButton.setText(activity.getResources().getString(R.string.buy_now));
            holder.labelText.setVisibility(View.GONE);
            holder.prescriptionContainer.setBackground(activity.getDrawable(R.drawable.elevated_purchased_drawable));
        }
        // A blank image URL shows the gallery placeholder. Otherwise Glide loads the trimmed URL
        // with the same drawable as placeholder and error image.
        if (model.getProductImage().trim().isEmpty()) {
            holder.productImage.setImageResource(R.drawable.gallery_gray);
        } else {
            ((RequestBuilder)
                    ((RequestBuilder)
                            ((RequestBuilder) Glide.with(activity)
                                    .load(model.getProductImage().trim())
                                    .centerCrop())
                                    .placeholder(R.drawable.gallery_gray))
                            .error(R.drawable.gallery_gray))
                    .into(holder.productImage);
        }
        if (model.getPerformByProfilePic().trim().isEmpty()) {
            // With no profile picture, a performer named raldevo in any letter case gets the app
            // logo, and everyone else gets the generic user icon.
            if (model.getPerformByName().toLowerCase().equalsIgnoreCase("raldevo")) {
                holder.userPic.setImageResource(R.drawable.app_logo_new);
            } else {
                holder.userPic.setImageResource(R.drawable.user_icon);
            }
        } else {
            ((RequestBuilder)
                    ((RequestBuilder) Glide.with(activity)
                            .load(model.getPerformByProfilePic().trim())
                            .centerCrop())
                            .placeholder(R.drawable.user_icon))
                    .into(holder.userPic);
        }
        // The three taps route to the buy handler, the card-body handler that ignores free cards,
        // and the remark popup.
        holder.allButton.setOnClickListener(v -> onPrescriptionClick(model, v));
        holder.prescriptionContainer.setOnClickListener(v -> onPaidPrescriptionClick(model, v));
        holder.subHeadingText.setOnClickListener(v -> onProductRemarkClick(model, v));
    }

    /**
     * Wallet step of the order chain. It GETs the user's wallet balance with page 0 and size 0 and
     * passes the amount to submitPrescriptionOrder. A reply without a non-null amount ends the
     * chain here without placing an order.
     */
    private void fetchWalletAndProceed(double gstPercentage, boolean applyWallet, PrescriptionModel model) {
        String url = null;
        try {
            // The user id and paging values are URL-encoded as UTF-8, which every Java runtime
            // supports, so url is always set.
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
                            // The GST percent and wallet flag from the first request are carried
                            // through unchanged, and the balance becomes the order's fourth
                            // argument.
                            submitPrescriptionOrder(gstPercentage, applyWallet, model, wallet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply hides the loader and ends the chain.
                            LoaderDialogHelper.dismissLoader();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only hide the loader.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + preferences.getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Positions a consultant-side bubble and sets its tail. In a run of consultant messages every
     * row but the last hides its tail: with rows 3 and 4 from the consultant and row 5 from the
     * user, row 3 has no tail and row 4 keeps it. The last row in the list always has a tail. The
     * margins are 20 left and 120 right in each branch, and the catch uses 100 right.
     */
    private void applyBubbleLayout(int index, RelativeLayout.LayoutParams params, OrderMessage message, RecyclerView.ViewHolder holder) {
        try {
            if (index < items.size() - 1) {
                OrderMessage next = items.get(index + 1);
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
     * Variant without a tail for prescription cards, with the same margins and the same fallback
     * to 100 px on the right.
     */
    private void applyMargins(int index, RelativeLayout.LayoutParams params, OrderMessage message) {
        try {
            if (index < items.size() - 1) {
                OrderMessage next = items.get(index + 1);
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
     * True for playlist and MP4 links, which are streamed in place of being downloaded as an mp3
     * file.
     */
    private boolean isVideoUrl(OrderMessage message) {
        return (message.getRecording().contains(".m3u8") ||
                message.getRecording().contains(".mp4"));
    }

    /**
     * Mirror of applyBubbleLayout for user-side bubbles. In a run of user messages only the last
     * keeps its tail, and the margins are always 120 left and 20 right.
     */
    private void applyIncomingMargins(int index, RelativeLayout.LayoutParams params, OrderMessage message, RecyclerView.ViewHolder holder) {
        try {
            if (index < items.size() - 1) {
                OrderMessage next = items.get(index + 1);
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

    /**
     * Error handler for the GST request, which only hides the loader.
     */
    private static void onVolleyError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    // Shows or hides the bubble tail of the given message holder
    private void setTailVisible(RecyclerView.ViewHolder holder, boolean visible) {
        // Call, call-order, rating and prescription holders match none of these branches, so the
        // call leaves them unchanged.
        if (holder instanceof TextMessageHolder) {
            if ((visible)) {
                ((TextMessageHolder) holder).viewLine.setVisibility(View.VISIBLE);
            } else {
                ((TextMessageHolder) holder).viewLine.setVisibility(View.GONE);
            }
        } else if (holder instanceof ImageMessageHolder) {
            if ((visible)) {
                ((ImageMessageHolder) holder).divider.setVisibility(View.VISIBLE);
            } else {
                ((ImageMessageHolder) holder).divider.setVisibility(View.GONE);
            }
        } else if (holder instanceof AudioMessageHolder) {
            if ((visible)) {
                ((AudioMessageHolder) holder).divider.setVisibility(View.VISIBLE);
            } else {
                ((AudioMessageHolder) holder).divider.setVisibility(View.GONE);
            }
        } else if (holder instanceof KundliMessageHolder) {
            if ((visible)) {
                ((KundliMessageHolder) holder).divider.setVisibility(View.VISIBLE);
            } else {
                ((KundliMessageHolder) holder).divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the order creation reply. On success it opens the payment screen with the list price
     * as the total, an empty add-on list, the new order id, the wallet balance, the GST percent
     * and fixed flags. Otherwise it toasts the server's reason. The loader is dismissed in every
     * case, because that call sits outside the try.
     */
    private void handleOrderResponse(PrescriptionModel model, double wallet, double gstPercentage, boolean applyWallet, String response) {
        try {
            Utilities.logInfo("response", response);
            JSONObject root = new JSONObject(response);
            if (root.getString("status").equalsIgnoreCase("success")) {
                ArrayList addons = new ArrayList();
                Intent intent = new Intent(activity, NewCartPaymentActivity.class);
                intent.putExtra("total_product_amount", Double.valueOf(model.getPrice()));
                intent.putExtra("addons", addons);
                intent.putExtra("name", model.getProductName());
                // The id of the newly created order is read from the reply's id field.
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
    private int bubbleHeight;

    /**
     * Binds a text row. It shows the HTML message with a low-balance colour, and for the first
     * message of an order it adds a date header and an order badge. It places the bubble by side
     * with delivery ticks for the user, then applies the shared reply preview, selection and flash
     * rules.
     */
    private void bindChatItem3(RecyclerView.ViewHolder holder, int position) {
        if(position>=items.size()){return;}
        TextMessageHolder chatHolder = (TextMessageHolder) holder;
        OrderMessage message = items.get(position);

        RelativeLayout.LayoutParams params1;
        if (!message.getOrderType().equalsIgnoreCase("chat")) {
            return;
        }

        if (message.getSubType().equalsIgnoreCase("ORDER_DETAILS")) {
            return;
        }
        if(message.isConsultant()) {
            chatHolder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_incoming_color)));
        }
        else {
            chatHolder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_outgoing_color)));
        }
        // The order badge is optional in this holder's layout. When present it shows Chat with the
        // order id and reports taps through onItemTextClick.
        if(chatHolder.orderLayout != null){
            chatHolder.orderLayout.setOnClickListener(v -> onItemTextClick(position,message,v));
            chatHolder.orderLayout.setVisibility(View.VISIBLE);
            chatHolder.orderTypeText.setText("Chat");
            chatHolder.orderLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_bg_light_blue));
            chatHolder.orderIdText.setText(" #"+message.getOrderId());
        }

        // isFirstMessage drives the date header, the order badge and the larger top margins.
        boolean showingTiming = message.isFirstMessage();

        if (anchorId == 0 ) {
            anchorId = message.getSequence();
        }

        LinearLayout.LayoutParams tickParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bubble sits below the date header view.
        params1.addRule(RelativeLayout.BELOW, R.id.tvChatTiming);
        if(message.isRecordingAvailable()) {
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
            // Low-balance notices are drawn in dark red and other text in black.
            if(message.isLowBalance()) {
                chatHolder.messageText.setTextColor(ContextCompat.getColor(activity, R.color.dark_red));
            }else {
                chatHolder.messageText.setTextColor(ContextCompat.getColor(activity, com.paytm.pgsdk.R.color.black));
            }

            if (message.isConsultant()) {
                if (DateUtils.isToday(message.getCreationTime())) {
                    chatHolder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreationTime()));
                } else {
                    chatHolder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreationTime()));
                }
                    chatHolder.messageText.setText(Html.fromHtml(message.getMessage()));
                chatHolder.messageText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // The first message of an order shows the formatted date and the badge. A failure
                // in Utilities.formatDate hides only the date.
                if (showingTiming) {
                    try {
                        String formattedTime = Utilities.formatDate(message.getCreationTime());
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
                    // Rows that are not first hide the badge made visible above.
                    chatHolder.orderLayout.setVisibility(View.GONE);
                }
                if (showingTiming) {
                    setTailVisible(chatHolder, true);
                    // The first consultant message keeps its tail and gets a 20 px top margin.
                    params1.setMargins(20, 20, 120, 4);
                } else {
                    // Later consultant messages hide the tail when the next row is also from the
                    // consultant.
                    applyBubbleLayout(position, params1, message, chatHolder);
                }
                chatHolder.messageText.setGravity(Gravity.LEFT);
                chatHolder.chatLayout.setLayoutParams(params1);
                chatHolder.tickIcon.setVisibility(View.GONE);
            } else {
                if (DateUtils.isToday(message.getCreationTime())) {
                    chatHolder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreationTime()));
                } else {
                    chatHolder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreationTime()));

            }

                    chatHolder.messageText.setText(Html.fromHtml(message.getMessage()));

                // The gravity set here is replaced by LEFT a few steps below.
                chatHolder.messageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (showingTiming) {
                    chatHolder.orderLayout.setVisibility(View.VISIBLE);
                    chatHolder.orderTypeText.setText("Chat");
                    chatHolder.orderLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_bg_light_blue));
                    chatHolder.orderIdText.setText(" #"+message.getOrderId());

                    try {
                        String formattedTime = Utilities.formatDate(message.getCreationTime());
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
                    // The first user message gets a 30 px top margin with the mirrored 120 px left
                    // and 20 px right sides.
                    params1.setMargins(120, 30, 20, 4);
                } else {
                    applyIncomingMargins(position, params1, message, chatHolder);
                }
                chatHolder.messageText.setGravity(Gravity.LEFT);
                chatHolder.chatLayout.setLayoutParams(params1);



                // Delivery status icon

                if (message.isEnabled()) {
                    if (message.isVisible()) {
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


        // Long press selects the text row through onLongPressAudio.
        chatHolder.mainLayout.setOnLongClickListener(v -> onLongPressAudio(position, message, chatHolder, v));

        chatHolder.showMessageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                parentReplyClick.onReplyClicked(items, position);
            }

            @Override
            public void onDoubleClick(View v) {
            }
        });

        // A click clears selection on rows with isDeleted set. Otherwise an IMAGE item not deleted
        // for everyone would open the viewer.
        chatHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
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

        // The reply preview is shown only for IMAGE, AUDIO, TEXT or KUNDLI parent types with a
        // non-empty parent message that is not deleted for everyone. Every other path hides the
        // preview and clears its text and image, so recycled holders don't show a stale quote.
        if(message.getParentMessageType()!=null){
            if( message.getParentMessageType().equalsIgnoreCase("IMAGE")) {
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
                                .centerCrop()).into(chatHolder.senderImage);
                        chatHolder.senderMessageText.setText(activity.getResources().getString(R.string.image));
                        chatHolder.showMessageLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    chatHolder.showMessageLayout.setVisibility(View.GONE);
                    chatHolder.senderMessageText.setText("");
                    chatHolder.senderImage.setImageResource(0);
                }
            }else if(message.getParentMessageType().equalsIgnoreCase("AUDIO")) {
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
            }else if(message.getParentMessageType().equalsIgnoreCase("TEXT")){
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

                        chatHolder.senderMessageText.setText(Html.fromHtml(message.getParentMessage()));
                        chatHolder.senderImage.setImageResource(0);
                    }
                }else {
                    chatHolder.showMessageLayout.setVisibility(View.GONE);
                    chatHolder.senderMessageText.setText("");
                    chatHolder.senderImage.setImageResource(0);
                }
            }else if(message.getParentMessageType().equalsIgnoreCase("KUNDLI")){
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

        // When getParentMessageSentByUser() is null, the name view is left as the holder last had it. An empty
        // note falls back to the generic teldetra label.
        if(message.getParentMessageSentByUser()!=null){
            if (!message.getParentMessageSentByUser()) {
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

            // Archived rows flash for two seconds, and onFinish clears the flag so the next bind
            // does not flash again.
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

        if (highlightedId == message.getMessageId()) {
            // Flashes whenever this row is bound while highlightedId names it, and each tick sets
            // lastClickTime to -1.
            new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                    String result = millisUntilFinished + "";
                    chatHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    lastClickTime = -1L;
                }

                public void onFinish() {
                    items.get(position).setArchived(false);
                    chatHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }.start();
        }
        // Long press on the preview selects the row unless selection is already on or the message
        // is deleted for everyone.
        chatHolder.showMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String s = message.isDeletedForAll() + "";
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

        // This runs last, so rows with isDeleted keep main_color and others turn transparent at
        // once.
        if (message.isDeleted()) {
            chatHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        }  else   {
            chatHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

        }

    }

    /**
     * OK button of the expired-recording dialog. The view parameter only fits the click listener
     * signature.
     */
    private static void dismissPopup(Dialog dialog,View view){
        dialog.dismiss();
    }

    /**
     * Confirm button of the remedy popup.
     */
    private static void dismissAlert(Dialog dialog,View view) {
        dialog.dismiss();
    }

    /**
     * Adds the touch listener that darkens the layout while it is pressed.
     */
    private void attachTouchListener(RelativeLayout view) {
        try {
            view.setOnTouchListener((v, event) -> onLayoutTouch(v, event));
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("Exception: ").append(e.toString());
        }
    }

    /**
     * Cancel button of the expired-recording dialog.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Creates and starts the player for a cached voice note. The prepared step sets the waveform
     * range and the saved speed and wires the hidden seek bar. Progress changes are mirrored to
     * the waveform, and a seek happens only when the user lets go. Completion goes to
     * onPlaybackCompleted, which may auto-play the row above.
     */
    private void playAudioMessage(String audioFile,OrderMessage message) {
        MediaPlayer.OnPreparedListener prepared = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                audioProgressRunner.audioHolder.audioProgress.setVisibility(View.INVISIBLE);
                audioProgressRunner.audioHolder.playIcon.setVisibility(View.VISIBLE);
                audioProgressRunner.audioHolder.waveform.setMaxProgress(mp.getDuration());
                mp.setPlaybackParams(mp.getPlaybackParams()
                        .setSpeed(playbackSpeed));
                audioProgressRunner.audioHolder.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Compares against the tracked holder's bar, so a listener left on a
                        // recycled row's bar ignores its own events.
                        if (seekBar == audioProgressRunner.audioHolder.progressSeekBar) {
                            audioProgressRunner.audioHolder.progressSeekBar.setProgress(progress);
                            audioProgressRunner.audioHolder.waveform.setProgress(progress);
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (seekBar == audioProgressRunner.audioHolder.progressSeekBar) {
                            // Seeking on release and not on every change avoids a seek for each
                            // progress update from the tracker.
                            seekAudio(seekBar.getProgress());
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        };
        (mediaPlayer = MediaPlayer.create(activity, Uri.parse(audioFile))).setOnPreparedListener(prepared);
        // create() returns the player already prepared, so the listener is not called back.
        prepared.onPrepared(mediaPlayer);

        // The completion listener is set before start, so even a very short clip triggers it.
        mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(message, mp));
        mediaPlayer.start();
    }

    /**
     * Dismiss listener of the recording popup, which stops the popup's player if one was set.
     */
    private void stopPlayerOnCancel(DialogInterface dialog) {
        VoicePlayerViewCall call = this.voicePlayer;
        if (call != null) {
            call.stopPlayer();
        }

    }

    /**
     * Plays a cached call recording, then hands completion to onPlaybackStopped. The caller sets
     * the seek bar maximum and posts the tracker afterwards.
     */
    private void playRecording(String audioUrl) {
        (mediaPlayer = MediaPlayer.create(activity, Uri.parse(audioUrl))).setOnPreparedListener(mp -> onPlaybackPrepared(mp));
        // create() returns the player already prepared, so the listener is not called back.
        onPlaybackPrepared(mediaPlayer);
        mediaPlayer.setOnCompletionListener(mp -> onPlaybackStopped(mp));
        mediaPlayer.start();
    }

    /**
     * Cancel listener of the recording popup, with the same stop as the dismiss listener.
     */
    private void stopPlayerOnDismiss(DialogInterface dialog) {
        VoicePlayerViewCall call = this.voicePlayer;
        if (call != null) {
            call.stopPlayer();
        }

    }

    /**
     * Streams a call recording without caching it. It shows the spinner until onPlaybackStarted
     * swaps it for the play icon, and it hands completion to resetPlayback. Any setup error is
     * swallowed and the spinner stays.
     */
    private void playCallRecording(String audioUrl) {
        try {
            (this.mediaPlayer = new MediaPlayer()).setDataSource(audioUrl);
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous, so the player is not started here.
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setVolume(10.0F, 10.0F);
            this.callProgressTracker.callHolder.audioProgress.setVisibility(View.VISIBLE);
            this.callProgressTracker.callHolder.playIcon.setVisibility(View.INVISIBLE);
            this.mediaPlayer.setOnPreparedListener(mp -> onPlaybackStarted(audioUrl, mp));
            this.mediaPlayer.setOnCompletionListener(mp -> resetPlayback(mp));
        } catch (Exception ignored) {}
    }

    /**
     * Close button of the recording popup. It logs the click and dismisses the dialog, which fires
     * the dismiss listener that stops the player.
     */
    private void closeVoicePopup(Dialog dialog, View view) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("Button name ", "close");
        cleverTap.pushEvent("voice_recording_pop_up_click", event);
        dialog.dismiss();
    }
    float volume;
    private HashMap dataMap;
    private CleverTapAPI cleverTapAPI;

    SharedPreferences sharedPreferences;

    /**
     * Draws a voice note's waveform from its cached file. A message id of 0, a zero duration,
     * missing metadata or any extraction error all give the flat ten-zero waveform.
     */
    private void loadWaveform(OrderMessage order, File fl, AudioMessageHolder holder) {
        if (order.getMessageId() != 0) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                long duration;
                try {
                    retriever.setDataSource(fl.getAbsolutePath());
                    // extractMetadata may return null, which parseLong rejects. The outer catch
                    // then draws the flat waveform.
                    duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } finally {
                    // The retriever is released in finally, so it is freed even when reading the
                    // duration throws.
                    releaseRetriever(retriever);
                }
                if (duration != 0) {
                    // Extracts 100 samples from the file for the waveform.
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
     * Writes the clip length read from file metadata, in milliseconds, as formatted text. It
     * throws when the duration cannot be read, and bindItem's try absorbs that.
     */
    private static void showDuration(File fl, AudioMessageHolder holder) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration;
        try {
            retriever.setDataSource(fl.getAbsolutePath());
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            releaseRetriever(retriever);
        }
        holder.audioTime.setText(Utilities.formatDuration(duration));
    }

    /**
     * Errors while releasing are ignored, so cleanup never hides the result of the read.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    /**
     * Play button of a voice note. After the permission check it either toggles pause on the clip
     * already playing, or resets the previous voice-note and call rows, releases the player and
     * starts this note from its cached m4a. While a note plays, its side's speed layout replaces
     * the avatar.
     */
    private void toggleAudioPlayback(int position, @NonNull AudioMessageHolder holder, OrderMessage order, View V) {


        if (checkAudioPermissions()) {
            if (position >= items.size()) {
                return;
            }
            // Resetting the last started icon first keeps only one row showing a pause icon.
            if (currentPlayIcon != null) {
                currentPlayIcon.setImageResource(R.drawable.play_icon);
            }
            try {
                // Same row as the clip in the player: pause or resume, then stop.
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

                // For a new note, the ids are claimed before the old player is released, so the
                // old tracker stops on its next run.
                currentPlayIcon = holder.playIcon;
                pendingId = order.getMessageId();
                playingIndex = position;

                if (mediaPlayer != null) {
                    if (audioProgressRunner.audioHolder != null) {
                        audioProgressRunner.paused = false;
                        audioProgressRunner.audioHolder.progressSeekBar.removeCallbacks(audioProgressRunner);
                        audioProgressRunner.audioHolder.progressSeekBar.setProgress(0);
                        audioProgressRunner.audioHolder.speedText.setText(getAudioSpeedText());
                        audioProgressRunner.audioHolder.speedText2.setText(getAudioSpeedText());
                        // isOutgoing still holds the previous row's isConsultant value and picks
                        // which of that row's speed layouts to hide.
                        if (audioProgressRunner.isOutgoing) {
                            audioProgressRunner.audioHolder.speedLayout2.setVisibility(View.GONE);
                            audioProgressRunner.audioHolder.teldetraImageLayout.setVisibility(View.VISIBLE);

                        } else {
                            audioProgressRunner.audioHolder.speedLayout.setVisibility(View.GONE);
                            audioProgressRunner.audioHolder.userImageLayout.setVisibility(View.VISIBLE);
                        }
                        // The new row starts from its resting layout, which playback below
                        // replaces with a speed layout.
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

                        // volume, used by the voice-note speed buttons, is reloaded from the saved
                        // speed.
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
                    // Released before playAudioMessage creates the next player.
                    mediaPlayer.release();
                }

                String fileName = order.getMessageId() + ".m4a";

                // The tracker is pointed at the new holder before playback so the prepared
                // callback and completion handler draw on it.
                audioProgressRunner.audioHolder = holder;
                audioProgressRunner.trackedMessageId = order.getMessageId();
                audioProgressRunner.isOutgoing = order.isConsultant();

                audioProgressRunner.audioHolder.speedText.setText(getAudioSpeedText());
                audioProgressRunner.audioHolder.speedText2.setText(getAudioSpeedText());

                // Playback only starts from the cached m4a named by the message id.
                String filePath = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/" + fileName;
                File audioFile = new File(filePath);
                try {
                    if (audioFile.exists()) {

                        playAudioMessage(filePath, order);
                        // The bar's maximum is the clip length in ms, and the tracker posted on it
                        // keeps progress in step.
                        holder.progressSeekBar.setMax(mediaPlayer.getDuration());
                        holder.progressSeekBar.post(audioProgressRunner);
                        // Consultant rows show the second speed layout and user rows the first,
                        // each hiding both avatars.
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
     * Speed button on the user side of a voice note. While a clip plays it cycles volume from 1 to
     * 1.5 to 2 and back to 1, applies it to the player and saves it with its label. Nothing
     * changes while paused.
     */
    private void cyclePlaybackSpeed(AudioMessageHolder holder, View V) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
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
                sharedPreferences.edit().putFloat("audioVolume", volume).apply();
                sharedPreferences.edit().putString("audioSpeedText", audioSpeedText).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consultant-side speed button with the same cycle, writing its label to the second speed
     * text.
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
     * Long press on an audio row, with the same selection rules as the other rows. It tints the
     * audio holder's main layout and always consumes the press.
     */
    private boolean selectAudioMessage(int position, OrderMessage order, AudioMessageHolder holder, View v) {
        if (position >= items.size()) {
            return true;
        }
        String deletedState = order.isDeletedForAll() + "";
        if (!selectionMode && !order.isDeletedForAll()) {
            selectionMode = true;
            holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

            if (items.get(position).getType().equalsIgnoreCase("TEXT")) {
                itemClickListener.onItemSelectionChanged(position, true, 0, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
            } else {
                itemClickListener.onItemSelectionChanged(position, true, 1, items.get(position).getMessage(), items.get(position).getMessageId(), !items.get(position).isConsultant());
            }
        }

        return true;
    }

    /**
     * The audio row the progress runner follows; the seek bar listeners compare against its bar.
     */
    static AudioMessageHolder getPlayerHolder(OrderHistoryDetailsAdapter adapter) {
        return adapter.audioProgressRunner.audioHolder;
    }

    /**
     * Seeks the shared player to a position in ms, doing nothing when there is no player.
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
     * Pauses a playing voice note by clicking its play icon, so the pause runs the same toggle
     * path as a user tap, including the permission check. paused is set first, and the toggle sets
     * it again.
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

    /**
     * Stores the consultant avatar URL used by audio and call-order rows. Rows already bound keep
     * their image until they are bound again.
     */
    public void setFilterType(String type) {
        this.avatarUrl = type;
    }

    /**
     * Repeating UI updater for a playing voice note, posted on the holder's seek bar. It draws
     * position, time and the play or pause icon, and it stops once its message no longer owns the
     * player.
     */
    private class AudioProgressTracker implements Runnable {
        AudioMessageHolder audioHolder;
        long trackedMessageId = 0;
        boolean paused = false;
        boolean isOutgoing = false;

        @Override
        public void run() {
            // Errors, such as calls on a released player, end the loop silently.
            try {
                // Each run checks that its message still owns the player. A mismatch draws the
                // play icon and stops the loop. A 3 s clip gets about 30 runs before completion
                // sets pendingId to -1.
                if (mediaPlayer != null && trackedMessageId == pendingId) {
                    audioHolder.progressSeekBar.setMax(mediaPlayer.getDuration());
                    audioHolder.progressSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    // The current position is in ms, formatted by Utilities.formatDuration.
                    audioHolder.audioTime.setText(Utilities.formatDuration(mediaPlayer.getCurrentPosition()));
                    if (paused) {
                        audioHolder.playIcon.setImageResource(R.drawable.play_icon);
                    } else {
                        audioHolder.playIcon.setImageResource(R.drawable.pause_icon);
                    }
                    // Posts itself again with 100 ms between updates.
                    audioHolder.progressSeekBar.postDelayed(this, 100);
                } else {
                    audioHolder.playIcon.setImageResource(R.drawable.play_icon);
                    audioHolder.progressSeekBar.removeCallbacks(audioProgressRunner);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Repeating updater for a call recording, matched on the order id in trackedCallId and posted
     * on the call row's seek bar.
     */
    class CallProgressTracker implements Runnable {
        CallOrderHolder callHolder;
        long trackedCallId = 0;
        boolean paused = false;

        @Override
        public void run() {
            try {
                // It stops drawing as soon as pendingId names another clip or the player is gone.
                if (mediaPlayer != null && trackedCallId == pendingId) {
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
                    callHolder.progressSeekBar.removeCallbacks(audioProgressRunner);
                }
            } catch (Exception e) {

            }
        }

        private CallProgressTracker() {
        }
    }

    /**
     * Row count is the list size, including items the binders leave unbound.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the message id. RecyclerView only uses it when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).getMessageId();
    }

    /**
     * Order type is checked first, so every call order becomes a call-order row whatever its
     * message type. A chat with sub type ORDER_DETAILS becomes the rating row, and other chats go
     * by message type, so chat with TEXT gives 1 and chat with PRESCRIPTION gives 101. All
     * matching ignores case.
     */
    @Override
    public int getItemViewType(int position) {

        OrderMessage orderMessage = items.get(position);

        if (orderMessage.getOrderType().equalsIgnoreCase("call")) {
            return callViewType;
        } else if (orderMessage.getOrderType().equalsIgnoreCase("chat") && orderMessage.getSubType().equalsIgnoreCase("ORDER_DETAILS")) {
            return feedbackViewType;
        } else if (orderMessage.getOrderType().equalsIgnoreCase("chat")) {
            if (orderMessage.getType().equalsIgnoreCase("TEXT")) {
                return textViewType;
            } else if (orderMessage.getType().equalsIgnoreCase("AUDIO")) {
                return audioViewType;
            } else if (orderMessage.getType().equalsIgnoreCase("IMAGE")) {
                return imageViewType;
            } else if (orderMessage.getType().equalsIgnoreCase("KUNDLI")) {
                return kundliViewType;
            } else if (orderMessage.getType().equalsIgnoreCase("PRESCRIPTION")) {
                return layoutType;
            } else if (orderMessage.getType().equalsIgnoreCase("CHILD_CALL")) {
                return childCallViewType;
            }
        }
        // An unmatched item returns 0, which equals none of the type fields, so
        // onCreateViewHolder sends it to its final branch.
        return 0;
    }

    /**
     * Binds a rating-review row: the feedback entry, the rating layout, stars and trimmed review.
     * Its taps go to onFeedbackClick, onItemTapClick and onItemActionAt.
     */
    @SuppressLint("SetTextI18n")
    public void bindRatingReview(RecyclerView.ViewHolder holder1, int position) {
        if (position >= items.size()) return;

        FeedbackViewHolder holder = (FeedbackViewHolder) holder1;
        OrderMessage order = items.get(position);

        // Rating rows need the chat order type and the ORDER_DETAILS sub type. Any other item in
        // this holder is left unbound.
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

    /**
     * Sets the message id to flash: highlightedId for text, audio, kundli and child-call rows, and
     * highlightMessageId for image rows. It takes effect on the next bind of that row.
     */
    public void setLastMessageId(long messageId) {
        highlightedId = messageId;
        highlightMessageId = messageId;
    }

    /**
     * Fits a performer name into one line. A single word longer than ten characters is cut to its
     * first seven plus three dots, so Supercalifragile becomes Superca.... Names with spaces get a
     * line break at each space and show only the first line, so Two Words shows Two.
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


    /**
     * Dispatch goes by holder class, not by view type, so the fallback TextMessageHolder made for
     * unknown types is bound by the text binder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (position >= items.size()) {
            return;
        }
        String bindInfo = "setCallOrderViewHolderData: " + position + " " + holder1.getItemViewType();
        if (holder1 instanceof TextMessageHolder) {
            bindChatItem3(holder1, position);
        } else if (holder1 instanceof ImageMessageHolder) {
            bindChatMessage(holder1, position);
        } else if (holder1 instanceof AudioMessageHolder) {
            bindItem(holder1, position);
        } else if (holder1 instanceof KundliMessageHolder) {
            bindChatView(holder1, position);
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


    /**
     * Each view type inflates its own layout. An unknown type inflates the image message layout
     * but wraps it in a TextMessageHolder, whose lookups may find no view for some ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == textViewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_text_message, parent, false);
            return new TextMessageHolder(itemView);
        } else if (viewType == imageViewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_image_message, parent, false);
            return new ImageMessageHolder(itemView);
        } else if (viewType == audioViewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_audio_message, parent, false);
            return new AudioMessageHolder(itemView);
        } else if (viewType == kundliViewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_kundli_message, parent, false);
            return new KundliMessageHolder(itemView);
        } else if (viewType == callViewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_call_order, parent, false);
            return new CallOrderHolder(itemView);
        } else if (viewType == feedbackViewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_rating_review, parent, false);
            return new FeedbackViewHolder(itemView);
        } else if (viewType == layoutType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_remedy_message_new, parent, false);
            return new PrescriptionViewHolder(itemView);
        }  else if (viewType == childCallViewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_call, parent, false);
            return new CallHolder(itemView);
        }
        else {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_image_message, parent, false);
            return new TextMessageHolder(itemView);
        }
    }


    /**
     * When the list is detached, the shared player is stopped, released and dropped. Errors are
     * swallowed.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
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
     * Lets the host free the player, for example when leaving the screen. The next play tap
     * creates a new one.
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
     * Views of a text row: the message, the optional order badge and date header, the reply
     * preview and the delivery tick. viewLine is the tail view that setTailVisible shows or hides.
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


    /**
     * Views of a prescription row: the card with product, prices, performer and label, plus a
     * plain bubble used when the prescription is deleted.
     */
    public class PrescriptionViewHolder extends RecyclerView.ViewHolder {

        private View prescriptionContainer;
        private LinearLayout infoLayout;
        TextView timeText;
        private View chatLayout;
        TextView messageText;
        private ConstraintLayout remedyParent;
        TextView price2Text;
        TextView headingText;
        TextView subHeadingText;
        TextView allButton;
        TextView priceText;
        ImageView productImage;
        TextView teldetraName;
        TextView dateText;
        ImageView userPic;
        TextView labelText;

        public PrescriptionViewHolder(View itemView) {

            super(itemView);

            prescriptionContainer = itemView.findViewById(R.id.prescriptionView);
            infoLayout = itemView.findViewById(R.id.info_layout);
            timeText = itemView.findViewById(R.id.timeTV);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            messageText = itemView.findViewById(R.id.messageTV);
            this.remedyParent = itemView.findViewById(R.id.suggestRemedyParent);
            this.price2Text = itemView.findViewById(R.id.price2);
            this.headingText = itemView.findViewById(R.id.heading);
            this.subHeadingText = itemView.findViewById(R.id.subHeading);
            this.allButton = itemView.findViewById(R.id.all_btn);
            this.priceText = itemView.findViewById(R.id.price);
            this.productImage = itemView.findViewById(com.razorpay.R.id.image);
            this.teldetraName = itemView.findViewById(R.id.teldetra_name);
            this.dateText = itemView.findViewById(R.id.date);
            this.userPic = itemView.findViewById(R.id.user_pic);
            this.labelText = itemView.findViewById(R.id.label);

        }
    }

    /**
     * Views of a kundli row: the kundli card with its own time, tick and progress, the plain
     * bubble for deleted items and the reply preview. divider is the tail view toggled by
     * setTailVisible.
     */
    public class KundliMessageHolder extends RecyclerView.ViewHolder {

        ImageView senderImage;
        private TextView divider;
        LinearLayout chatLayout;
        TextView senderMessage;
        RelativeLayout mainLayout;
        TextView senderName;
        RelativeLayout showMessageLayout;
        TextView messageText;
        FrameLayout kundliFrame;
        ProgressBar kundliProgress;
        ImageView kundliTickIcon;
        TextView kundliTimeText;
        LinearLayout addressLayout;
        TextView circleText;
        TextView nameText;
        TextView dobText;
        LinearLayout kundliInfoLayout;
        TextView viewKundliText;
        TextView addressText;
        LinearLayout infoLayout;
        ImageView tickIcon;
        TextView timeText;

        public KundliMessageHolder(View itemView) {

            super(itemView);
            senderImage = itemView.findViewById(R.id.sender_imv);
            divider = itemView.findViewById(R.id.viewLine);
            senderMessage = itemView.findViewById(R.id.tv_sender_message);
            senderName = itemView.findViewById(R.id.txt_sender_name);
            showMessageLayout = itemView.findViewById(R.id.rl_show_message);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            messageText = itemView.findViewById(R.id.messageTV);
            kundliFrame = itemView.findViewById(R.id.frameLayoutKundli);
            viewKundliText = itemView.findViewById(R.id.tvViewKundli);
            addressLayout = itemView.findViewById(R.id.ll_address);
            circleText = itemView.findViewById(R.id.circle);
            nameText = itemView.findViewById(R.id.tv_name);
            dobText = itemView.findViewById(R.id.tv_dob);
            addressText = itemView.findViewById(R.id.tv_address);
            kundliInfoLayout = itemView.findViewById(R.id.info_layout_kundli);
            kundliProgress = itemView.findViewById(R.id.progressBarKundli);
            kundliTimeText = itemView.findViewById(R.id.timeTVKundli);
            kundliTickIcon = itemView.findViewById(R.id.tick_icon_kundli);
            infoLayout = itemView.findViewById(R.id.info_layout);
            timeText = itemView.findViewById(R.id.timeTV);
            tickIcon = itemView.findViewById(R.id.tick_icon);

        }
    }

    /**
     * Holds both a user and an teldetra image layout and two sets of speed and time views, so
     * one layout can show a voice note from either side.
     */
    public class AudioMessageHolder extends RecyclerView.ViewHolder {

        ImageView senderImage;
        private TextView divider;
        LinearLayout infoLayout;
        TextView messageText;
        RelativeLayout mainLayout;
        TextView senderMessage;
        TextView senderName;
        RelativeLayout showMessageLayout;
        ImageView tickIcon;
        TextView timeText;
        RelativeLayout speedLayout;
        TextView speedText;
        RelativeLayout speedLayout2;
        TextView speedText2;
        TextView timeText2;
        ProgressBar audioProgress;
        WaveformSeekBar waveform;
        LinearLayout chatLayout;
        RelativeLayout audioLayout;
        RelativeLayout userImageLayout;
        RelativeLayout teldetraImageLayout;
        ImageView playIcon;
        CircleImageView teldetraImage;
        CircleImageView userImage;
        TextView audioTime;
        /**
         * Hidden seek bar that the tracker updates and the user drags. playAudioMessage mirrors
         * its progress onto the waveform.
         */
        SeekBar progressSeekBar;

        public AudioMessageHolder(View itemView) {

            super(itemView);
            infoLayout = itemView.findViewById(R.id.info_layout);
            divider = itemView.findViewById(R.id.viewLine);
            messageText = itemView.findViewById(R.id.messageTV);
            timeText = itemView.findViewById(R.id.timeTV);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            senderImage = itemView.findViewById(R.id.sender_imv);
            senderMessage = itemView.findViewById(R.id.tv_sender_message);
            senderName = itemView.findViewById(R.id.txt_sender_name);
            showMessageLayout = itemView.findViewById(R.id.rl_show_message);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            speedLayout = itemView.findViewById(R.id.speedLL);
            speedText = itemView.findViewById(R.id.speedTV);
            speedText2 = itemView.findViewById(R.id.speedTV2);
            speedLayout2 = itemView.findViewById(R.id.speedLL2);
            timeText2 = itemView.findViewById(R.id.timeTV2);
            audioProgress = itemView.findViewById(R.id.audio_progress);
            waveform = itemView.findViewById(R.id.waveProgressBar);
            audioLayout = itemView.findViewById(R.id.audio_layout);
            userImageLayout = itemView.findViewById(R.id.userImageRL);
            teldetraImageLayout = itemView.findViewById(R.id.teldetraImageRL);
            playIcon = itemView.findViewById(R.id.playIcon);
            teldetraImage = itemView.findViewById(R.id.teldetraImageIv);
            userImage = itemView.findViewById(R.id.userImageIv);
            audioTime = itemView.findViewById(R.id.txt_audio_time);
            progressSeekBar = itemView.findViewById(R.id.progressBar2);

        }
    }

    /**
     * Views of a child-call row: the call card with status, duration, waveform and play icon, the
     * text bubble used when the item has isDeleted set, and the reply preview.
     */
    public class CallHolder extends RecyclerView.ViewHolder {

        ImageView senderImage;
        private TextView divider;
        LinearLayout infoLayout;
        TextView messageText;
        RelativeLayout mainLayout;
        TextView senderMessage;
        TextView senderName;
        RelativeLayout showMessageLayout;
        ImageView tickIcon;
        TextView timeText;
        LinearLayout chatLayout;
        private WaveformSeekBar waveform;
        private ImageView seekThumb;
        private TextView callStatusText;
        ImageView playIcon;
        private TextView durationText;
        private RelativeLayout callOrderLayout;
        private RelativeLayout childCallLayout;
        ImageView callStatusIcon;
        private TextView noAnswerText;


        public CallHolder(View itemView) {

            super(itemView);
            noAnswerText = itemView.findViewById(R.id.tv_child_no_answer);
            callOrderLayout = itemView.findViewById(R.id.viewCallOrder);
            senderImage = itemView.findViewById(R.id.sender_imv);
            waveform = itemView.findViewById(R.id.waveProgressBarCall);
            seekThumb = itemView.findViewById(R.id.seekBarThumb);
            divider = itemView.findViewById(R.id.viewLine);
            messageText = itemView.findViewById(R.id.messageTV);
            timeText = itemView.findViewById(R.id.timeTV);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            senderMessage = itemView.findViewById(R.id.tv_sender_message);
            senderName = itemView.findViewById(R.id.txt_sender_name);
            showMessageLayout = itemView.findViewById(R.id.rl_show_message);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            infoLayout = itemView.findViewById(R.id.info_layout);
            callStatusText = itemView.findViewById(R.id.tv_call_audio_status);
            playIcon = itemView.findViewById(R.id.imv_child_call_play);
            durationText = itemView.findViewById(R.id.tv_child_call_duration);
            childCallLayout = itemView.findViewById(R.id.rl_childCall);
            callStatusIcon = itemView.findViewById(R.id.imv_call_status);


        }
    }

    /**
     * Views of an image row. The time, info and tick views have their own image-specific ids.
     */
    public class ImageMessageHolder extends RecyclerView.ViewHolder {

        ImageView senderImage;
        private TextView divider;
        LinearLayout chatLayout;
        RelativeLayout mainLayout;
        TextView senderName;
        TextView senderMessage;
        RelativeLayout showMessageLayout;

        TextView messageText;
        FrameLayout frameLayout;
        ImageView chatImage;
        TextView timeText;
        ProgressBar imageProgress;
        LinearLayout infoLayout;
        ImageView tickIcon;

        public ImageMessageHolder(View itemView) {

            super(itemView);
            senderImage = itemView.findViewById(R.id.sender_imv);
            divider = itemView.findViewById(R.id.viewLine);
            senderMessage = itemView.findViewById(R.id.tv_sender_message);
            senderName = itemView.findViewById(R.id.txt_sender_name);
            showMessageLayout = itemView.findViewById(R.id.rl_show_message);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            messageText = itemView.findViewById(R.id.messageTV);
            chatLayout = itemView.findViewById(R.id.chat_layout);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            chatImage = itemView.findViewById(R.id.chat_image);
            timeText = itemView.findViewById(R.id.timeTV_image);
            imageProgress = itemView.findViewById(R.id.imageprogressBar);
            infoLayout = itemView.findViewById(R.id.info_layout_image);
            tickIcon = itemView.findViewById(R.id.tick_icon_image);

        }
    }

    /**
     * Views of a call-order row: order badge and date, the recording player with its spinner, bar,
     * speed badge and avatar, and the feedback, rating and share controls.
     */
    public class CallOrderHolder extends RecyclerView.ViewHolder {

        private RelativeLayout callOrderLayout;
        RelativeLayout feedbackLayout;
        RatingBar ratingBar;
        TextView reviewText;
        RelativeLayout ratingLayout;
        ImageView playIcon;
        WaveformSeekBar waveform;
        ProgressBar audioProgress;
        TextView audioTime;
        SeekBar progressSeekBar;
        RelativeLayout speedLayout;
        TextView speedText;
        RelativeLayout teldetraImageLayout;
        ImageView teldetraImage;
        TextView timeText;
        ImageView shareImage;
        TextView orderTypeText;
        TextView orderIdText;
        RelativeLayout orderLayout;
        TextView chatTimingText;

        public CallOrderHolder(View itemView) {
            super(itemView);
            feedbackLayout = itemView.findViewById(R.id.feedback_rl);
            callOrderLayout = itemView.findViewById(R.id.item_view_call_order);
            waveform = itemView.findViewById(R.id.waveProgressBar);
            ratingBar = itemView.findViewById(R.id.average_ratingbar);
            reviewText = itemView.findViewById(R.id.userReviewTv);
            ratingLayout = itemView.findViewById(R.id.ratingReviewRL);
            playIcon = itemView.findViewById(R.id.playIconCallOrder);
            audioProgress = itemView.findViewById(R.id.audio_progress_call_order);
            audioTime = itemView.findViewById(R.id.txt_audio_time_call_order);
            progressSeekBar = itemView.findViewById(R.id.progressBarCallOrder);
            speedLayout = itemView.findViewById(R.id.speedLL2CallOrder);
            teldetraImageLayout = itemView.findViewById(R.id.teldetraImageRLCall);
            speedText = itemView.findViewById(R.id.speedTV2CallOrder);
            teldetraImage = itemView.findViewById(R.id.teldetraImageIvCall);
            timeText = itemView.findViewById(R.id.timeTV2CallOrder);
            shareImage = itemView.findViewById(R.id.shareImageIv);
            orderTypeText = itemView.findViewById(R.id.orderType);
            orderIdText = itemView.findViewById(R.id.orderId);
            orderLayout = itemView.findViewById(R.id.orderRL);
            chatTimingText = itemView.findViewById(R.id.tvChatTiming);
        }
    }

    // Downloads a call recording to external storage, then shows its duration and waveform
    class AudioDownloadTask extends AsyncTask<String, String, String> {
        /**
         * Message id as text, used as the file name of the download.
         */
        String recordingId = "";
        ProgressBar progressBar;
        ImageView playIcon;
        OrderMessage message;
        TextView durationText;
        AudioMessageHolder holder;

        /**
         * Keeps the views of the holder that started the download, and updates them when the task
         * ends.
         */
        public AudioDownloadTask(long id, ProgressBar progressBar, ImageView playIcon, OrderMessage message,
                                 TextView durationText, AudioMessageHolder holder) {
            recordingId = String.valueOf(id);
            this.progressBar = progressBar;
            this.playIcon = playIcon;
            this.message = message;
            this.durationText = durationText;
            this.holder = holder;
        }

        /**
         * Reads the downloaded file's duration into the time view and draws 100 waveform samples,
         * or a flat line for a zero duration. A missing duration makes parseLong throw, and the
         * catch in onPostExecute absorbs it.
         */
        private void loadWaveform(File file) {
            if (file.exists()) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String duration;
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    releaseRetriever(retriever);
                }
                String formattedDuration = Utilities.formatDuration(Long.parseLong(duration));
                durationText.setText(formattedDuration);
                if (Long.parseLong(duration) != 0L) {
                    int[] samples = WaveformExtractor.extractSamples(file.getAbsolutePath(), 100);
                    holder.waveform.setSampleFrom(samples);
                } else {
                    holder.waveform.setSample(zeroCounts());
                }
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            InputStream input = null;
            OutputStream output = null;
            File outFile = null;
            try {
                // urls[0] is the message text, used as the download URL.
                URL url = new URL(urls[0]);
                // The content length comes from an instrumented connection, and the data is read
                // through a second stream from FirebasePerfUrlConnection.openStream.
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.connect();
                int contentLength = connection.getContentLength();
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                String fileName = recordingId + ".m4a";
                // Written under the message id with an m4a extension, the same path bindItem and
                // toggleAudioPlayback check.
                outFile = new File(Environment.getExternalStorageDirectory()
                        + "/Download/Lumus/Calls/" + fileName);
                output = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                long total = 0L;
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += (long) read;
                    // Percent done: 51200 of 102400 bytes publishes 50.
                    publishProgress("" + (int) (100L * total / contentLength));
                    output.write(buffer, 0, read);
                }
                // Both streams are closed and nulled on success, so the catch below can tell a
                // finished file from a partial one.
                output.flush();
                output.close();
                output = null;
                input.close();
                input = null;
                return null;
            } catch (Exception e) {
                e.getMessage();
                // An unfinished file is removed so a later bind does not take it as complete.
                boolean incomplete = output != null;
                // Both streams are closed even when one of them is null or throws on close.
                closeQuietly(output);
                closeQuietly(input);
                if (incomplete && outFile != null) {
                    outFile.delete();
                }
            }
            return null;
        }

        private void closeQuietly(Closeable stream) {
            if (stream == null) {
                return;
            }
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread whether or not the download succeeded. It swaps the spinner
            // for the play icon and draws the duration and waveform from the file if it exists.
            progressBar.setVisibility(View.INVISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            new StringBuilder().append("onPostExecute: ").append(recordingId);
            try {
                String fileName = message.getMessageId() + ".m4a";
                new StringBuilder().append("exists: ").append(message.getMessageId());
                String path = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/" + fileName;
                File file = new File(path);
                Activity currentActivity = OrderHistoryDetailsAdapter.this.activity;
                if (currentActivity != null) {
                    // runOnUiThread runs at once here, so any failure in loadWaveform lands in
                    // this catch.
                    currentActivity.runOnUiThread(() -> loadWaveform(file));
                }
            } catch (Exception e) {}
        }

        @Override
        protected void onProgressUpdate(String... values) {
            new StringBuilder().append("onProgressUpdate: ").append(values[0]);
            progressBar.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
