/*
 * Holds typed references to the views of a received reply layout whose root is a ConstraintLayout,
 * with a FrameLayout image area and a nested binding for the loading view. inflate builds the tree
 * and passes its root to bind. bind looks up each required child by ID in a fixed order, then
 * either builds the holder or throws, naming the first ID it could not find. The root is stored
 * both as rootView and as llReplyParent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppingsLightTextView;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class PaidChatReceivedReplyImageToTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here a ConstraintLayout; if the layout declares this ID on another widget type, the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clReplyContent;

  @NonNull
  public final FrameLayout flImageLayout;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llBottomComps;

  @NonNull
  public final ConstraintLayout llMessageContent;

  @NonNull
  public final LinearLayout llReplyMessage;

  /**
   * Always the root view itself, filled by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout llReplyParent;

  @NonNull
  public final LinearLayout rlContent;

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
   * Holds the nested binding that bind builds from the view with this ID, not the view itself.
   */
  @NonNull
  public final FrameLayoutBinding viewImageLoading;

  /**
   * Private, so every instance comes from bind with each looked-up argument already checked
   * non-null; the argument order mirrors bind's lookups.
   */
  private PaidChatReceivedReplyImageToTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReplyContent, @NonNull FrameLayout flImageLayout,
      @NonNull ImageView ivMessage, @NonNull ImageView ivTail, @NonNull LinearLayout llBottomComps,
      @NonNull ConstraintLayout llMessageContent, @NonNull LinearLayout llReplyMessage,
      @NonNull ConstraintLayout llReplyParent, @NonNull LinearLayout rlContent,
      @NonNull View stroke, @NonNull PoppinsMediumTextView tvAuthor,
      @NonNull PoppinsRegularTextView tvReplyMessage, @NonNull PoppingsLightTextView tvTime,
      @NonNull View viewHighLight, @NonNull FrameLayoutBinding viewImageLoading) {
    this.rootView = rootView;
    this.clReplyContent = clReplyContent;
    this.flImageLayout = flImageLayout;
    this.ivMessage = ivMessage;
    this.ivTail = ivTail;
    this.llBottomComps = llBottomComps;
    this.llMessageContent = llMessageContent;
    this.llReplyMessage = llReplyMessage;
    this.llReplyParent = llReplyParent;
    this.rlContent = rlContent;
    this.stroke = stroke;
    this.tvAuthor = tvAuthor;
    this.tvReplyMessage = tvReplyMessage;
    this.tvTime = tvTime;
    this.viewHighLight = viewHighLight;
    this.viewImageLoading = viewImageLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatReceivedReplyImageToTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated layout comes back rather than the parent; the
    // parent still sets that layout's params.
    View root = inflater.inflate(R.layout.paid_chat_received_reply_image_to_text_layout, parent, false);
    // Because attaching happens after inflation, the binding stays rooted at the new layout
    // whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatReceivedReplyImageToTextBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it names the first missing view.
    int id;
    // Breaking out of this block reports the ID of the first missing view.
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

      // Cast instead of looked up, so it never appears in the missing-ID message; a root that is
      // not a ConstraintLayout fails with ClassCastException here.
      ConstraintLayout llReplyParent = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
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
      // Kept as a plain View because only the binding built from it is stored.
      View viewImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewImageLoading == null) {
        break missingId;
      }
      // Only reached with a non-null view, so the nested bind never receives null.
      FrameLayoutBinding binding_viewImageLoading = FrameLayoutBinding.bind(viewImageLoading);

      // All fourteen lookups succeeded; the root goes in twice, as rootView and as llReplyParent.
      return new PaidChatReceivedReplyImageToTextBinding((ConstraintLayout) rootView,
          clReplyContent, flImageLayout, ivMessage, ivTail, llBottomComps, llMessageContent,
          llReplyMessage, llReplyParent, rlContent, stroke, tvAuthor, tvReplyMessage, tvTime,
          viewHighLight, binding_viewImageLoading);
    }
    // Only a break gets here. Example: if flImageLayout is absent but clReplyContent is present,
    // id holds R.id.flImageLayout and the message ends with that ID's resource name, whose entry
    // part is flImageLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a fully filled binding or this exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
