/*
 * Binds the views of the sent call-recording chat bubble, whose root is a ConstraintLayout. The
 * layout holds a player with play/pause, a seek bar, a waveform bar, a buffering spinner and a
 * speed label, plus time, read-receipt and tail views. `inflate` builds the layout detached, adds
 * it to the parent only when asked, and delegates to `bind`. `bind` resolves every child by id in
 * declaration order. It aborts at the first absent id with a NullPointerException that names it.
 * The resulting object only exposes final references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.masoudss.lib.WaveformSeekBar;
import com.calritro.customViews.PoppingsLightTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class PaidChatSentCallRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlayerContent;

  @NonNull
  public final FrameLayout flPlayBackSpeed;

  @NonNull
  public final ImageView ivCallIcon;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivReadReceipt;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llBottomComps;

  @NonNull
  public final FrameLayout llImageSpeedContainer;

  @NonNull
  public final ConstraintLayout llMessageContent;

  /**
   * Holds the same object as `rootView`, because `bind` casts the root itself instead of looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout rootCL;

  @NonNull
  public final ProgressBar progressBuffering;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final SeekBar seekBarPlayer;

  @NonNull
  public final PoppingsLightTextView tvAudioTime;

  @NonNull
  public final PoppinsRegularTextView tvPlaybackSpeed;

  @NonNull
  public final PoppingsLightTextView tvTime;

  /**
   * Typed as a plain View, so `bind` accepts a view of any class under this id.
   */
  @NonNull
  public final View viewHighLight;

  @NonNull
  public final WaveformSeekBar waveProgressBar;

  /**
   * Reached only through `bind`. The argument order here, including `rootCL` after
   * `llMessageContent`, must line up with the constructor call in `bind` or views land in the
   * wrong fields.
   */
  private PaidChatSentCallRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayerContent, @NonNull FrameLayout flPlayBackSpeed,
      @NonNull ImageView ivCallIcon, @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivReadReceipt, @NonNull ImageView ivTail,
      @NonNull LinearLayout llBottomComps, @NonNull FrameLayout llImageSpeedContainer,
      @NonNull ConstraintLayout llMessageContent, @NonNull ConstraintLayout rootCL,
      @NonNull ProgressBar progressBuffering, @NonNull RelativeLayout rlContent,
      @NonNull SeekBar seekBarPlayer, @NonNull PoppingsLightTextView tvAudioTime,
      @NonNull PoppinsRegularTextView tvPlaybackSpeed, @NonNull PoppingsLightTextView tvTime,
      @NonNull View viewHighLight, @NonNull WaveformSeekBar waveProgressBar) {
    this.rootView = rootView;
    this.clPlayerContent = clPlayerContent;
    this.flPlayBackSpeed = flPlayBackSpeed;
    this.ivCallIcon = ivCallIcon;
    this.ivPlayPause = ivPlayPause;
    this.ivReadReceipt = ivReadReceipt;
    this.ivTail = ivTail;
    this.llBottomComps = llBottomComps;
    this.llImageSpeedContainer = llImageSpeedContainer;
    this.llMessageContent = llMessageContent;
    this.rootCL = rootCL;
    this.progressBuffering = progressBuffering;
    this.rlContent = rlContent;
    this.seekBarPlayer = seekBarPlayer;
    this.tvAudioTime = tvAudioTime;
    this.tvPlaybackSpeed = tvPlaybackSpeed;
    this.tvTime = tvTime;
    this.viewHighLight = viewHighLight;
    this.waveProgressBar = waveProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatSentCallRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling `addView` separately keeps the returned view as the layout
    // root. A true flag with a null parent throws from `addView`.
    View root = inflater.inflate(R.layout.paid_chat_sent_call_recording_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatSentCallRecordingBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the throw after it can report whichever id was tried
    // last.
    int id;
    missingId: {
      id = R.id.clPlayerContent;
      ConstraintLayout clPlayerContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPlayerContent == null) {
        break missingId;
      }

      id = R.id.flPlayBackSpeed;
      FrameLayout flPlayBackSpeed = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flPlayBackSpeed == null) {
        break missingId;
      }

      id = R.id.ivCallIcon;
      ImageView ivCallIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCallIcon == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ivReadReceipt;
      ImageView ivReadReceipt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReadReceipt == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView ivTail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTail == null) {
        break missingId;
      }

      id = R.id.llBottomComps;
      LinearLayout llBottomComps = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottomComps == null) {
        break missingId;
      }

      id = R.id.llImageSpeedContainer;
      FrameLayout llImageSpeedContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llImageSpeedContainer == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout llMessageContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessageContent == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a ConstraintLayout still runs
      // the first nine lookups. It then fails here with ClassCastException rather than the
      // missing-id exception.
      ConstraintLayout rootCL = (ConstraintLayout) rootView;

      // The id is `progress_Buffering` while the field is `progressBuffering`. Search the layout
      // for the id shown in any error message.
      id = R.id.progress_Buffering;
      ProgressBar progressBuffering = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBuffering == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.seekBarPlayer;
      SeekBar seekBarPlayer = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlayer == null) {
        break missingId;
      }

      id = R.id.tvAudioTime;
      PoppingsLightTextView tvAudioTime = (PoppingsLightTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tvPlaybackSpeed;
      PoppinsRegularTextView tvPlaybackSpeed = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PoppingsLightTextView tvTime = (PoppingsLightTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      // No cast is applied, so this lookup can fail only by returning null, not by a wrong view
      // type.
      View viewHighLight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighLight == null) {
        break missingId;
      }

      id = R.id.waveProgressBar;
      WaveformSeekBar waveProgressBar = (WaveformSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (waveProgressBar == null) {
        break missingId;
      }

      return new PaidChatSentCallRecordingBinding((ConstraintLayout) rootView, clPlayerContent,
          flPlayBackSpeed, ivCallIcon, ivPlayPause, ivReadReceipt, ivTail, llBottomComps,
          llImageSpeedContainer, llMessageContent, rootCL, progressBuffering, rlContent,
          seekBarPlayer, tvAudioTime, tvPlaybackSpeed, tvTime, viewHighLight, waveProgressBar);
    }
    // Reached only through a `break`, with `id` holding the first required child that could not be
    // found, for example `R.id.tvAudioTime` when that is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
