/*
 * Binds the received image message layout: the image view, tail, a FrameLayout for message
 * content, content and highlight views, a time text and a nested loading binding. inflate inflates
 * without attaching and forwards the root to bind. bind checks seven IDs in order, wraps the
 * loading view in its own FrameLayoutBinding, and throws naming the first missing ID, so a
 * returned instance has every looked-up view set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppingsLightTextView;
import androidx.viewbinding.ViewBindings;

public final class PaidChatReceivedImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final ImageView tailImage;

  /**
   * A FrameLayout here, unlike the ConstraintLayout bound to R.id.llMessageContent in the other
   * received-bubble bindings.
   */
  @NonNull
  public final FrameLayout messageContent;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final PoppingsLightTextView timeText;

  @NonNull
  public final View highlight;

  /**
   * A nested binding over the view with ID viewImageLoading, not a view itself.
   */
  @NonNull
  public final FrameLayoutBinding imageLoading;

  private PaidChatReceivedImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView messageIcon, @NonNull ImageView tailImage,
      @NonNull FrameLayout messageContent, @NonNull ConstraintLayout container,
      @NonNull RelativeLayout content, @NonNull PoppingsLightTextView timeText,
      @NonNull View highlight, @NonNull FrameLayoutBinding imageLoading) {
    this.rootView = rootView;
    this.messageIcon = messageIcon;
    this.tailImage = tailImage;
    this.messageContent = messageContent;
    this.container = container;
    this.content = content;
    this.timeText = timeText;
    this.highlight = highlight;
    this.imageLoading = imageLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatReceivedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is not added by the inflater.
    View root = inflater.inflate(R.layout.paid_chat_received_image_layout, parent, false);
    // Calls addView on parent, so parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatReceivedImageBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Each break leaves id holding the ID that failed, and the return inside this block is
    // skipped.
    missingId: {
      id = R.id.ivMessage;
      ImageView messageIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivMessage);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView tailImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTail);
      if (tailImage == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      FrameLayout messageContent = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.llMessageContent);
      if (messageContent == null) {
        break missingId;
      }

      // The root is reused as container without a lookup, so this step cannot fail on null but
      // fails on a non-ConstraintLayout root.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlContent);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PoppingsLightTextView timeText = (PoppingsLightTextView) ViewBindings.findChildViewById(rootView, R.id.tvTime);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View highlight = ViewBindings.findChildViewById(rootView, R.id.viewHighLight);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.viewImageLoading;
      // Checked as a plain View first, so an absent loading view is reported under
      // viewImageLoading before FrameLayoutBinding.bind is called on it.
      View viewImageLoading = ViewBindings.findChildViewById(rootView, R.id.viewImageLoading);
      if (viewImageLoading == null) {
        break missingId;
      }
      FrameLayoutBinding imageLoading = FrameLayoutBinding.bind(viewImageLoading);

      // Reached only when all seven lookups succeeded.
      return new PaidChatReceivedImageBinding((ConstraintLayout) rootView, messageIcon, tailImage,
          messageContent, container, content, timeText, highlight, imageLoading);
    }
    // For example, with ivMessage absent the very first check breaks and the message names
    // ivMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
