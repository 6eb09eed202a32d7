/*
 * Binds a chat-row layout with a ConstraintLayout root for a reply that shows text next to an
 * image. It has the same structure as PaidChatSentReplyImageToImageBinding, except that
 * clReplyContent is a ConstraintLayout and there are no ivOtherViewType or ivPreview views. bind
 * performs 15 ordered lookups and throws a NullPointerException naming the first id that is
 * missing. The viewImageLoading child is wrapped by FrameLayoutBinding.bind and stored as
 * imageLoadingBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppingsLightTextView;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class PaidChatSentReplyImageToTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a ConstraintLayout here, whereas the image-to-image layout looks it up as a
   * CardView. The view type in each layout must match its binding.
   */
  @NonNull
  public final ConstraintLayout clReplyContent;

  @NonNull
  public final FrameLayout flImageLayout;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivReadReceipt;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llBottomComps;

  @NonNull
  public final ConstraintLayout llMessageContent;

  @NonNull
  public final LinearLayout llReplyMessage;

  /**
   * Same instance as rootView, taken by casting the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final View stroke;

  @NonNull
  public final PoppinsMediumTextView tvAuthor;

  @NonNull
  public final PoppinsRegularTextView tvReplyMessage;

  @NonNull
  public final PoppingsLightTextView tvTime;

  @NonNull
  public final View viewHighLight;

  @NonNull
  public final FrameLayoutBinding imageLoadingBinding;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private PaidChatSentReplyImageToTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReplyContent, @NonNull FrameLayout flImageLayout,
      @NonNull ImageView ivMessage, @NonNull ImageView ivReadReceipt, @NonNull ImageView ivTail,
      @NonNull LinearLayout llBottomComps, @NonNull ConstraintLayout llMessageContent,
      @NonNull LinearLayout llReplyMessage, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rlContent, @NonNull View stroke,
      @NonNull PoppinsMediumTextView tvAuthor, @NonNull PoppinsRegularTextView tvReplyMessage,
      @NonNull PoppingsLightTextView tvTime, @NonNull View viewHighLight,
      @NonNull FrameLayoutBinding imageLoadingBinding) {
    this.rootView = rootView;
    this.clReplyContent = clReplyContent;
    this.flImageLayout = flImageLayout;
    this.ivMessage = ivMessage;
    this.ivReadReceipt = ivReadReceipt;
    this.ivTail = ivTail;
    this.llBottomComps = llBottomComps;
    this.llMessageContent = llMessageContent;
    this.llReplyMessage = llReplyMessage;
    this.rootLayout = rootLayout;
    this.rlContent = rlContent;
    this.stroke = stroke;
    this.tvAuthor = tvAuthor;
    this.tvReplyMessage = tvReplyMessage;
    this.tvTime = tvTime;
    this.viewHighLight = viewHighLight;
    this.imageLoadingBinding = imageLoadingBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatSentReplyImageToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.paid_chat_sent_reply_image_to_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first absent view stops the search. For example, a layout without tvTime makes bind fail
   * there, even if viewHighLight and viewImageLoading exist.
   */
  @NonNull
  public static PaidChatSentReplyImageToTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.clReplyContent;
      ConstraintLayout clReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (clReplyContent == null) {
        break missingId;
      }

      id = R.id.flImageLayout;
      FrameLayout flImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (flImageLayout == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivReadReceipt;
      ImageView ivReadReceipt = ViewBindings.findChildViewById(rootView, id);
      if (ivReadReceipt == null) {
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

      // A cast instead of a lookup. A non-ConstraintLayout root throws ClassCastException before
      // the remaining ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      ConstraintLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.stroke;
      View stroke = ViewBindings.findChildViewById(rootView, id);
      if (stroke == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      PoppinsMediumTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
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

      id = R.id.viewImageLoading;
      View viewImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewImageLoading == null) {
        break missingId;
      }
      // The nested binding is built only after its container view has been found. Errors from
      // FrameLayoutBinding.bind are not caught here.
      FrameLayoutBinding imageLoadingBinding = FrameLayoutBinding.bind(viewImageLoading);

      return new PaidChatSentReplyImageToTextBinding((ConstraintLayout) rootView, clReplyContent,
          flImageLayout, ivMessage, ivReadReceipt, ivTail, llBottomComps, llMessageContent,
          llReplyMessage, rootLayout, rlContent, stroke, tvAuthor, tvReplyMessage, tvTime,
          viewHighLight, imageLoadingBinding);
    }
    // Names the id of the failed lookup in "package:type/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
