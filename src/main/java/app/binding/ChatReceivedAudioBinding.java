/*
 * Holds typed references to the views of the paid_chat_received_audio_layout layout, which
 * combines a player (play/pause icon, seek bar, waveform bar, playback speed label, download
 * progress) with sender, reply and time views. inflate builds the tree and passes its root to
 * bind. bind looks up each required child in a fixed order and throws on the first one it cannot
 * find. The root view is stored twice, as the private root returned by getRoot and as the public
 * rootContainer, so both name one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.masoudss.lib.WaveformSeekBar;
import com.calritro.customViews.PoppingsLightTextView;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBindings;

public final class ChatReceivedAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clPlayerContent;

  @NonNull
  public final CardView clReplyContent;

  @NonNull
  public final FrameLayout flPlayBackSpeed;

  @NonNull
  public final ConstraintLayout flSenderImage;

  @NonNull
  public final ImageView ivOtherViewType;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final CircleImageView ivSenderImage;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llBottomComps;

  @NonNull
  public final FrameLayout llImageSpeedContainer;

  @NonNull
  public final ConstraintLayout llMessageContent;

  @NonNull
  public final LinearLayout llReplyMessage;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is always the same object
   * as root and getRoot().
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ProgressBar progressBarDownload;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final SeekBar seekBarPlayer;

  /**
   * Declared as a plain View, so any View subclass carrying this id in the layout is accepted.
   */
  @NonNull
  public final View stroke;

  @NonNull
  public final PoppingsLightTextView tvAudioTime;

  @NonNull
  public final PoppinsMediumTextView tvAuthor;

  @NonNull
  public final PoppinsRegularTextView tvPlaybackSpeed;

  @NonNull
  public final PoppinsRegularTextView tvReplyMessage;

  @NonNull
  public final PoppingsLightTextView tvTime;

  @NonNull
  public final View viewHighLight;

  @NonNull
  public final WaveformSeekBar waveProgressBar;

  /**
   * Private, so instances come only from bind, which has checked every looked-up argument for
   * null; rootView and rootContainer receive the same object.
   */
  private ChatReceivedAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayerContent, @NonNull CardView clReplyContent,
      @NonNull FrameLayout flPlayBackSpeed, @NonNull ConstraintLayout flSenderImage,
      @NonNull ImageView ivOtherViewType, @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivPreview, @NonNull CircleImageView ivSenderImage,
      @NonNull ImageView ivTail, @NonNull LinearLayout llBottomComps,
      @NonNull FrameLayout llImageSpeedContainer, @NonNull ConstraintLayout llMessageContent,
      @NonNull LinearLayout llReplyMessage, @NonNull ConstraintLayout rootContainer,
      @NonNull ProgressBar progressBarDownload, @NonNull RelativeLayout rlContent,
      @NonNull SeekBar seekBarPlayer, @NonNull View stroke,
      @NonNull PoppingsLightTextView tvAudioTime, @NonNull PoppinsMediumTextView tvAuthor,
      @NonNull PoppinsRegularTextView tvPlaybackSpeed, @NonNull PoppinsRegularTextView tvReplyMessage,
      @NonNull PoppingsLightTextView tvTime, @NonNull View viewHighLight,
      @NonNull WaveformSeekBar waveProgressBar) {
    this.root = rootView;
    this.clPlayerContent = clPlayerContent;
    this.clReplyContent = clReplyContent;
    this.flPlayBackSpeed = flPlayBackSpeed;
    this.flSenderImage = flSenderImage;
    this.ivOtherViewType = ivOtherViewType;
    this.ivPlayPause = ivPlayPause;
    this.ivPreview = ivPreview;
    this.ivSenderImage = ivSenderImage;
    this.ivTail = ivTail;
    this.llBottomComps = llBottomComps;
    this.llImageSpeedContainer = llImageSpeedContainer;
    this.llMessageContent = llMessageContent;
    this.llReplyMessage = llReplyMessage;
    this.rootContainer = rootContainer;
    this.progressBarDownload = progressBarDownload;
    this.rlContent = rlContent;
    this.seekBarPlayer = seekBarPlayer;
    this.stroke = stroke;
    this.tvAudioTime = tvAudioTime;
    this.tvAuthor = tvAuthor;
    this.tvPlaybackSpeed = tvPlaybackSpeed;
    this.tvReplyMessage = tvReplyMessage;
    this.tvTime = tvTime;
    this.viewHighLight = viewHighLight;
    this.waveProgressBar = waveProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root set in the constructor, the same object that was passed to bind.
    return root;
  }

  @NonNull
  public static ChatReceivedAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attachToRoot is
    // false so the view is not attached yet.
    View root = inflater.inflate(R.layout.paid_chat_received_audio_layout, parent, false);
    if (attachToParent) {
      // Attached only on request, and then parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // Both paths end in bind, so an inflated layout missing any required child fails here rather
    // than later.
    return bind(root);
  }

  @NonNull
  public static ChatReceivedAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the error path below; the return at its end
    // runs only when all lookups succeeded.
    missingId: {
      id = R.id.clPlayerContent;
      // findChildViewById returns null when no view below rootView has this id; a found view of
      // another class throws ClassCastException at this assignment rather than reaching the null
      // check.
      ConstraintLayout clPlayerContent = ViewBindings.findChildViewById(rootView, id);
      if (clPlayerContent == null) {
        break missingId;
      }

      id = R.id.clReplyContent;
      CardView clReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (clReplyContent == null) {
        break missingId;
      }

      id = R.id.flPlayBackSpeed;
      FrameLayout flPlayBackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (flPlayBackSpeed == null) {
        break missingId;
      }

      id = R.id.flSenderImage;
      ConstraintLayout flSenderImage = ViewBindings.findChildViewById(rootView, id);
      if (flSenderImage == null) {
        break missingId;
      }

      id = R.id.ivOtherViewType;
      ImageView ivOtherViewType = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherViewType == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivSenderImage;
      // The sender image must be a CircleImageView from the circleimageview library; a plain
      // ImageView with this id fails the cast.
      CircleImageView ivSenderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderImage == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView ivTail = ViewBindings.findChildViewById(rootView, id);
      if (ivTail == null) {
        break missingId;
      }

      id = R.id.llBottomComps;
      LinearLayout llBottomComps = ViewBindings.findChildViewById(rootView, id);
      if (llBottomComps == null) {
        break missingId;
      }

      id = R.id.llImageSpeedContainer;
      FrameLayout llImageSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llImageSpeedContainer == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout llMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContent == null) {
        break missingId;
      }

      id = R.id.llReplyMessage;
      LinearLayout llReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (llReplyMessage == null) {
        break missingId;
      }

      // This cast does not update id, so if the root is not a ConstraintLayout it throws
      // ClassCastException here, and id still names llReplyMessage, which was already found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.progressBarDownload;
      ProgressBar progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.seekBarPlayer;
      SeekBar seekBarPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlayer == null) {
        break missingId;
      }

      id = R.id.stroke;
      View stroke = ViewBindings.findChildViewById(rootView, id);
      if (stroke == null) {
        break missingId;
      }

      id = R.id.tvAudioTime;
      PoppingsLightTextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      PoppinsMediumTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvPlaybackSpeed;
      PoppinsRegularTextView tvPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.tvReplyMessage;
      PoppinsRegularTextView tvReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PoppingsLightTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View viewHighLight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighLight == null) {
        break missingId;
      }

      id = R.id.waveProgressBar;
      // The waveform bar comes from the WaveformSeekBar library and is held alongside the standard
      // seekBarPlayer; both must exist in the layout.
      WaveformSeekBar waveProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waveProgressBar == null) {
        break missingId;
      }

      // The root is cast again for the constructor; this cannot fail, since the same cast already
      // succeeded when rootContainer was set.
      return new ChatReceivedAudioBinding((ConstraintLayout) rootView, clPlayerContent,
          clReplyContent, flPlayBackSpeed, flSenderImage, ivOtherViewType, ivPlayPause, ivPreview,
          ivSenderImage, ivTail, llBottomComps, llImageSpeedContainer, llMessageContent,
          llReplyMessage, rootContainer, progressBarDownload, rlContent, seekBarPlayer, stroke,
          tvAudioTime, tvAuthor, tvPlaybackSpeed, tvReplyMessage, tvTime, viewHighLight,
          waveProgressBar);
    }
    // Reached only after a break. For example, if clPlayerContent and clReplyContent are found but
    // flPlayBackSpeed is not, id holds flPlayBackSpeed's id, its full resource name goes into the
    // message, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
