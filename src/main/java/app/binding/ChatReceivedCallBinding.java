/*
 * Holds typed references to the views of the paid_chat_received_call_layout layout: a call icon, a
 * heading and subtitle, a time label and a highlight view. inflate builds the tree and passes its
 * root to bind. bind looks up each required child in a fixed order and either returns a binding
 * with all of them or throws, naming the first missing id. The root is kept both as the private
 * root and as the public rootContainer, one object under two names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppingsLightTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.PoppinsSemiBoldTextView;
import androidx.viewbinding.ViewBindings;

public final class ChatReceivedCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clPlayerContent;

  @NonNull
  public final FrameLayout flCallIcon;

  @NonNull
  public final ImageView ivCallIcon;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llCallStatus;

  @NonNull
  public final ConstraintLayout llMessageContent;

  /**
   * Set from the root view itself rather than from an id lookup, so it is always the same object
   * as root.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final PoppingsLightTextView tvTime;

  @NonNull
  public final PoppinsSemiBoldTextView tvVoiceCallHeading;

  @NonNull
  public final PoppinsRegularTextView tvVoiceCallSubtitle;

  @NonNull
  public final View viewHighLight;

  /**
   * Private, so instances come only from bind, after every looked-up view has passed its null
   * check.
   */
  private ChatReceivedCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayerContent, @NonNull FrameLayout flCallIcon,
      @NonNull ImageView ivCallIcon, @NonNull ImageView ivTail,
      @NonNull LinearLayout llCallStatus, @NonNull ConstraintLayout llMessageContent,
      @NonNull ConstraintLayout rootContainer, @NonNull RelativeLayout rlContent,
      @NonNull PoppingsLightTextView tvTime, @NonNull PoppinsSemiBoldTextView tvVoiceCallHeading,
      @NonNull PoppinsRegularTextView tvVoiceCallSubtitle, @NonNull View viewHighLight) {
    this.root = rootView;
    this.clPlayerContent = clPlayerContent;
    this.flCallIcon = flCallIcon;
    this.ivCallIcon = ivCallIcon;
    this.ivTail = ivTail;
    this.llCallStatus = llCallStatus;
    this.llMessageContent = llMessageContent;
    this.rootContainer = rootContainer;
    this.rlContent = rlContent;
    this.tvTime = tvTime;
    this.tvVoiceCallHeading = tvVoiceCallHeading;
    this.tvVoiceCallSubtitle = tvVoiceCallSubtitle;
    this.viewHighLight = viewHighLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatReceivedCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachToRoot is false, so attachment is left
    // to the check below.
    View root = inflater.inflate(R.layout.paid_chat_received_call_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatReceivedCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break from any lookup leaves this block with id set to the missing view's id and skips the
    // return.
    missingId: {
      id = R.id.clPlayerContent;
      // A view found under this id but of another class throws ClassCastException at this
      // assignment instead of reaching the null check.
      ConstraintLayout clPlayerContent = ViewBindings.findChildViewById(rootView, id);
      if (clPlayerContent == null) {
        break missingId;
      }

      id = R.id.flCallIcon;
      FrameLayout flCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (flCallIcon == null) {
        break missingId;
      }

      id = R.id.ivCallIcon;
      ImageView ivCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCallIcon == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView ivTail = ViewBindings.findChildViewById(rootView, id);
      if (ivTail == null) {
        break missingId;
      }

      id = R.id.llCallStatus;
      LinearLayout llCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (llCallStatus == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout llMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContent == null) {
        break missingId;
      }

      // This cast leaves id unchanged, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PoppingsLightTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvVoiceCallHeading;
      PoppinsSemiBoldTextView tvVoiceCallHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCallHeading == null) {
        break missingId;
      }

      id = R.id.tvVoiceCallSubtitle;
      PoppinsRegularTextView tvVoiceCallSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCallSubtitle == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View viewHighLight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighLight == null) {
        break missingId;
      }

      // Reached only when all eleven looked-up views were found; the root is passed as root and
      // again as rootContainer.
      return new ChatReceivedCallBinding((ConstraintLayout) rootView, clPlayerContent, flCallIcon,
          ivCallIcon, ivTail, llCallStatus, llMessageContent, rootContainer, rlContent, tvTime,
          tvVoiceCallHeading, tvVoiceCallSubtitle, viewHighLight);
    }
    // For example, if tvTime is found but tvVoiceCallHeading is not, the message carries
    // tvVoiceCallHeading's full resource name and the remaining lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
