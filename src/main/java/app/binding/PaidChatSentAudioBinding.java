/*
 * Binds a sent audio chat message row: a ConstraintLayout root holding player controls, a waveform
 * and a plain seek bar, a reply preview, a sender image, and time and read-receipt views. inflate
 * inflates the layout without attaching, optionally adds it to the parent, and passes the root to
 * bind. bind looks up twenty-five child views by id in a fixed order. The first missing view ends
 * the search and is reported by its resource name in a NullPointerException, so a returned binding
 * has every field non-null. The root itself is exposed twice, through getRoot and through
 * constraintRoot.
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

import androidx.viewbinding.ViewBindings;
import com.beldatix.calritro.R;
import com.masoudss.lib.WaveformSeekBar;
import com.calritro.customViews.PoppingsLightTextView;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each public field is fixed at construction and points into the one inflated view tree, since the
 * constructor only assigns references. A binding therefore belongs to the row it was created for.
 */
public final class PaidChatSentAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final ImageView ivReadReceipt;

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
   * Not a child lookup: bind fills this with the root view cast to ConstraintLayout, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ProgressBar progressBarDownload;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final SeekBar seekBarPlayer;

  /**
   * Held as a plain View, so bind stores whatever view carries this id without a cast, and any
   * view type is accepted.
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

  /**
   * Comes from a third-party waveform view library and is separate from the platform SeekBar in
   * seekBarPlayer. bind requires both.
   */
  @NonNull
  public final WaveformSeekBar waveProgressBar;

  /**
   * Private, so instances are built only by bind after every lookup has succeeded. The parameter
   * order matches the call in bind. Swapping two parameters of the same type, such as the several
   * ImageViews, would still compile but bind the wrong view.
   */
  private PaidChatSentAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayerContent, @NonNull CardView clReplyContent,
      @NonNull FrameLayout flPlayBackSpeed, @NonNull ConstraintLayout flSenderImage,
      @NonNull ImageView ivOtherViewType, @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivPreview, @NonNull ImageView ivReadReceipt,
      @NonNull CircleImageView ivSenderImage, @NonNull ImageView ivTail,
      @NonNull LinearLayout llBottomComps, @NonNull FrameLayout llImageSpeedContainer,
      @NonNull ConstraintLayout llMessageContent, @NonNull LinearLayout llReplyMessage,
      @NonNull ConstraintLayout constraintRoot, @NonNull ProgressBar progressBarDownload,
      @NonNull RelativeLayout rlContent, @NonNull SeekBar seekBarPlayer, @NonNull View stroke,
      @NonNull PoppingsLightTextView tvAudioTime, @NonNull PoppinsMediumTextView tvAuthor,
      @NonNull PoppinsRegularTextView tvPlaybackSpeed,
      @NonNull PoppinsRegularTextView tvReplyMessage, @NonNull PoppingsLightTextView tvTime,
      @NonNull View viewHighLight, @NonNull WaveformSeekBar waveProgressBar) {
    this.rootView = rootView;
    this.clPlayerContent = clPlayerContent;
    this.clReplyContent = clReplyContent;
    this.flPlayBackSpeed = flPlayBackSpeed;
    this.flSenderImage = flSenderImage;
    this.ivOtherViewType = ivOtherViewType;
    this.ivPlayPause = ivPlayPause;
    this.ivPreview = ivPreview;
    this.ivReadReceipt = ivReadReceipt;
    this.ivSenderImage = ivSenderImage;
    this.ivTail = ivTail;
    this.llBottomComps = llBottomComps;
    this.llImageSpeedContainer = llImageSpeedContainer;
    this.llMessageContent = llMessageContent;
    this.llReplyMessage = llReplyMessage;
    this.constraintRoot = constraintRoot;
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
    return rootView;
  }

  @NonNull
  public static PaidChatSentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params suited to
    // parent without adding the view. Attachment, when asked for, happens in the next step, so
    // bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.paid_chat_sent_audio_layout, parent, false);
    if (attachToParent) {
      // Attaching after inflation means parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatSentAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any lookup lands after this block and skips the constructor call. Because the
    // block ends in a return, code after it runs only for a missing view. id then holds the id of
    // the first lookup that returned null; for example, it holds ivTail if the first nine views
    // were found but ivTail was not.
    missingId: {
      id = R.id.clPlayerContent;
      ConstraintLayout clPlayerContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clPlayerContent);
      if (clPlayerContent == null) {
        break missingId;
      }

      id = R.id.clReplyContent;
      CardView clReplyContent = (CardView) ViewBindings.findChildViewById(rootView, R.id.clReplyContent);
      if (clReplyContent == null) {
        break missingId;
      }

      id = R.id.flPlayBackSpeed;
      FrameLayout flPlayBackSpeed = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flPlayBackSpeed);
      if (flPlayBackSpeed == null) {
        break missingId;
      }

      id = R.id.flSenderImage;
      ConstraintLayout flSenderImage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.flSenderImage);
      if (flSenderImage == null) {
        break missingId;
      }

      id = R.id.ivOtherViewType;
      ImageView ivOtherViewType = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivOtherViewType);
      if (ivOtherViewType == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivPlayPause);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivPreview);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivReadReceipt;
      ImageView ivReadReceipt = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivReadReceipt);
      if (ivReadReceipt == null) {
        break missingId;
      }

      id = R.id.ivSenderImage;
      CircleImageView ivSenderImage = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.ivSenderImage);
      if (ivSenderImage == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView ivTail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTail);
      if (ivTail == null) {
        break missingId;
      }

      id = R.id.llBottomComps;
      LinearLayout llBottomComps = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llBottomComps);
      if (llBottomComps == null) {
        break missingId;
      }

      id = R.id.llImageSpeedContainer;
      FrameLayout llImageSpeedContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.llImageSpeedContainer);
      if (llImageSpeedContainer == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout llMessageContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.llMessageContent);
      if (llMessageContent == null) {
        break missingId;
      }

      id = R.id.llReplyMessage;
      LinearLayout llReplyMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llReplyMessage);
      if (llReplyMessage == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their subtrees, not the root itself, so
      // the root is taken by casting instead. id is not updated here because this step cannot
      // yield null. A root that is not a ConstraintLayout fails with a ClassCastException.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.progressBarDownload;
      ProgressBar progressBarDownload = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBarDownload);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlContent);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.seekBarPlayer;
      SeekBar seekBarPlayer = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.seekBarPlayer);
      if (seekBarPlayer == null) {
        break missingId;
      }

      id = R.id.stroke;
      // No cast is needed since the field type is View; only a null result breaks out.
      View stroke = ViewBindings.findChildViewById(rootView, R.id.stroke);
      if (stroke == null) {
        break missingId;
      }

      id = R.id.tvAudioTime;
      PoppingsLightTextView tvAudioTime = (PoppingsLightTextView) ViewBindings.findChildViewById(rootView, R.id.tvAudioTime);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      PoppinsMediumTextView tvAuthor = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvAuthor);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvPlaybackSpeed;
      PoppinsRegularTextView tvPlaybackSpeed = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvPlaybackSpeed);
      if (tvPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.tvReplyMessage;
      PoppinsRegularTextView tvReplyMessage = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvReplyMessage);
      if (tvReplyMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PoppingsLightTextView tvTime = (PoppingsLightTextView) ViewBindings.findChildViewById(rootView, R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View viewHighLight = ViewBindings.findChildViewById(rootView, R.id.viewHighLight);
      if (viewHighLight == null) {
        break missingId;
      }

      id = R.id.waveProgressBar;
      WaveformSeekBar waveProgressBar = (WaveformSeekBar) ViewBindings.findChildViewById(rootView, R.id.waveProgressBar);
      if (waveProgressBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root is cast again here and also
      // passed as constraintRoot, so both references name the same view.
      return new PaidChatSentAudioBinding((ConstraintLayout) rootView, clPlayerContent,
          clReplyContent, flPlayBackSpeed, flSenderImage, ivOtherViewType, ivPlayPause, ivPreview,
          ivReadReceipt, ivSenderImage, ivTail, llBottomComps, llImageSpeedContainer,
          llMessageContent, llReplyMessage, constraintRoot, progressBarDownload, rlContent,
          seekBarPlayer, stroke, tvAudioTime, tvAuthor, tvPlaybackSpeed, tvReplyMessage, tvTime,
          viewHighLight, waveProgressBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. This
    // runs only after a failed lookup, so the resource lookup costs time only on the error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
