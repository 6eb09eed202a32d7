/*
 * Binds a chat-row layout with a ConstraintLayout root, made up of a reply preview in a CardView,
 * an image area, author and time texts, and several image and marker views. bind looks up 17
 * children by id in a fixed order and stops at the first one missing, which it reports by resource
 * name. The viewImageLoading child is not stored itself. It is passed to FrameLayoutBinding.bind,
 * and that nested binding is kept in imageLoadingBinding. rootLayout is the root view itself, not
 * a child.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppingsLightTextView;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class PaidChatSentReplyImageToImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView clReplyContent;

  @NonNull
  public final FrameLayout flImageLayout;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivOtherViewType;

  @NonNull
  public final ImageView ivPreview;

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
   * Same object as rootView, because bind casts the root rather than looking it up.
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

  /**
   * Built from the view found under R.id.viewImageLoading. The plain view is not kept as a field
   * of its own.
   */
  @NonNull
  public final FrameLayoutBinding imageLoadingBinding;

  /**
   * Only bind calls this, once every lookup has succeeded and the nested binding has been built.
   */
  private PaidChatSentReplyImageToImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView clReplyContent, @NonNull FrameLayout flImageLayout,
      @NonNull ImageView ivMessage, @NonNull ImageView ivOtherViewType,
      @NonNull ImageView ivPreview, @NonNull ImageView ivReadReceipt, @NonNull ImageView ivTail,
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
    this.ivOtherViewType = ivOtherViewType;
    this.ivPreview = ivPreview;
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
  public static PaidChatSentReplyImageToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true the view is added afterwards, and a
    // null parent then fails at addView.
    View root = inflater.inflate(R.layout.paid_chat_sent_reply_image_to_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, and each one stores its id before searching. For example, if
   * ivPreview is absent, the earlier lookups up to ivOtherViewType succeed, and id ends up naming
   * ivPreview.
   */
  @NonNull
  public static PaidChatSentReplyImageToImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Breaking out of this block skips the return and goes on to the exception that follows it.
    missingId: {
      id = R.id.clReplyContent;
      CardView clReplyContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ivOtherViewType;
      ImageView ivOtherViewType = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherViewType == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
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

      // A cast of the root, not a lookup. A root of another type throws ClassCastException, not
      // the missing-view error.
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

      // This child must exist before the nested binding is made. A missing one is reported here by
      // its id, like any other view.
      id = R.id.viewImageLoading;
      View viewImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewImageLoading == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates out of this bind, because it is not caught
      // here.
      FrameLayoutBinding imageLoadingBinding = FrameLayoutBinding.bind(viewImageLoading);

      // The root is passed both as rootView and as rootLayout.
      return new PaidChatSentReplyImageToImageBinding((ConstraintLayout) rootView, clReplyContent,
          flImageLayout, ivMessage, ivOtherViewType, ivPreview, ivReadReceipt, ivTail,
          llBottomComps, llMessageContent, llReplyMessage, rootLayout, rlContent, stroke, tvAuthor,
          tvReplyMessage, tvTime, viewHighLight, imageLoadingBinding);
    }
    // Resolves the last id tried into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
