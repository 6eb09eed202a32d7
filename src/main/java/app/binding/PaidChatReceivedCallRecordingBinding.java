/*
 * Binds the views of an inflated chat-item layout for a received call recording into typed public
 * fields, so callers reach the player controls without repeated id lookups. An instance comes from
 * either inflate or bind. Inflate builds the view tree from the layout resource and passes its
 * root to bind. Bind looks up each required child, fails on the first one that is absent, and
 * otherwise passes them all to the private constructor. The root also serves as rootContainer, so
 * getRoot and that field return the same ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.masoudss.lib.WaveformSeekBar;
import com.calritro.customViews.PoppingsLightTextView;
import com.calritro.customViews.PoppinsRegularTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds only the view references set once in the constructor; every field is final, so an instance
 * stays tied to the view tree it was bound from.
 */
public final class PaidChatReceivedCallRecordingBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; the same object is also stored in rootContainer.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clPlayerContent;

  public final FrameLayout flPlayBackSpeed;

  public final ImageView ivCallIcon;

  public final ImageView ivPlayPause;

  public final ImageView ivTail;

  public final FrameLayout llImageSpeedContainer;

  public final ConstraintLayout llMessageContent;

  /**
   * Not looked up by id: bind fills it by casting the root view itself.
   */
  public final ConstraintLayout rootContainer;

  public final ProgressBar progressBuffering;

  public final RelativeLayout rlContent;

  public final SeekBar seekBarPlayer;

  public final PoppingsLightTextView tvAudioTime;

  public final PoppinsRegularTextView tvPlaybackSpeed;

  public final PoppingsLightTextView tvTime;

  public final View viewHighLight;

  public final WaveformSeekBar waveProgressBar;

  /**
   * Private so that instances come only from bind, which has already checked that every looked-up
   * argument is non-null.
   */
  private PaidChatReceivedCallRecordingBinding(ConstraintLayout rootView,
      ConstraintLayout clPlayerContent, FrameLayout flPlayBackSpeed,
      ImageView ivCallIcon, ImageView ivPlayPause, ImageView ivTail,
      FrameLayout llImageSpeedContainer, ConstraintLayout llMessageContent,
      ConstraintLayout rootContainer, ProgressBar progressBuffering,
      RelativeLayout rlContent, SeekBar seekBarPlayer,
      PoppingsLightTextView tvAudioTime, PoppinsRegularTextView tvPlaybackSpeed,
      PoppingsLightTextView tvTime, View viewHighLight,
      WaveformSeekBar waveProgressBar) {
    this.rootView = rootView;
    this.clPlayerContent = clPlayerContent;
    this.flPlayBackSpeed = flPlayBackSpeed;
    this.ivCallIcon = ivCallIcon;
    this.ivPlayPause = ivPlayPause;
    this.ivTail = ivTail;
    this.llImageSpeedContainer = llImageSpeedContainer;
    this.llMessageContent = llMessageContent;
    this.rootContainer = rootContainer;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated against the parent with attachToParent false and then added by hand, so
   * the parent can still supply layout parameters while attaching stays optional. The parent may
   * be null only when attachToParent is false, because addView is called on it otherwise.
   */
  public static PaidChatReceivedCallRecordingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paid_chat_received_call_recording_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere; that root must be a ConstraintLayout, or a cast
   * below fails with ClassCastException.
   */
  public static PaidChatReceivedCallRecordingBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below, and the return at its
    // end is the only normal exit. Children are checked in field order. For example, if both
    // ivTail and tvTime were absent, the exception would name ivTail's id and tvTime would never
    // be looked up.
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

      id = R.id.ivTail;
      ImageView ivTail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTail == null) {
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

      // A root that is not a ConstraintLayout fails here with ClassCastException, unless an
      // earlier lookup has already broken out of the block.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // The resource id is spelled differently from the field name, so the lookup must match the
      // id as declared in the layout, not the field.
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
      // Kept as a plain View, so a view of any type with this id satisfies the lookup.
      View viewHighLight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighLight == null) {
        break missingId;
      }

      id = R.id.waveProgressBar;
      WaveformSeekBar waveProgressBar = (WaveformSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (waveProgressBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each field of the new binding is non-null.
      return new PaidChatReceivedCallRecordingBinding((ConstraintLayout) rootView, clPlayerContent,
          flPlayBackSpeed, ivCallIcon, ivPlayPause, ivTail, llImageSpeedContainer, llMessageContent,
          rootContainer, progressBuffering, rlContent, seekBarPlayer, tvAudioTime, tvPlaybackSpeed,
          tvTime, viewHighLight, waveProgressBar);
    }
    // getResourceName turns the recorded int id into its resource name for the message, so a
    // missing tvTime is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException at bind time rather than later, when a caller
    // touches a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
