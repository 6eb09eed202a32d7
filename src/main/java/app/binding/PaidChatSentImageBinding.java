/*
 * Wraps a sent-image chat message layout with a ConstraintLayout root. It exposes the child views
 * as non-null fields and exposes the included loading layout as its own FrameLayoutBinding.
 * inflate creates the tree without letting the inflater attach it, optionally adds it to the
 * parent, and passes the root to bind. bind finds nine child ids in order and takes messageRoot
 * from the root itself rather than by lookup. It wraps the include through
 * FrameLayoutBinding.bind, and a missing id is reported by name at the first failure.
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

import androidx.viewbinding.ViewBindings;

public final class PaidChatSentImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivReadReceipt;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llBottomComps;

  /**
   * Typed as FrameLayout, even though llBottomComps is a LinearLayout. Code that handles both must
   * not cast this one to LinearLayout.
   */
  @NonNull
  public final FrameLayout llMessageContent;

  /**
   * The same object as rootView, so getRoot() and messageRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout messageRoot;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final PoppingsLightTextView tvTime;

  @NonNull
  public final View viewHighLight;

  /**
   * A binding object for the included layout rather than a View. Views inside the include are
   * reached through it.
   */
  @NonNull
  public final FrameLayoutBinding viewImageLoading;

  private PaidChatSentImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMessage,
      @NonNull ImageView ivReadReceipt, @NonNull ImageView ivTail,
      @NonNull LinearLayout llBottomComps, @NonNull FrameLayout llMessageContent,
      @NonNull ConstraintLayout messageRoot, @NonNull RelativeLayout rlContent,
      @NonNull PoppingsLightTextView tvTime, @NonNull View viewHighLight,
      @NonNull FrameLayoutBinding viewImageLoading) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.ivReadReceipt = ivReadReceipt;
    this.ivTail = ivTail;
    this.llBottomComps = llBottomComps;
    this.llMessageContent = llMessageContent;
    this.messageRoot = messageRoot;
    this.rlContent = rlContent;
    this.tvTime = tvTime;
    this.viewHighLight = viewHighLight;
    this.viewImageLoading = viewImageLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the root, so bind always receives this layout's own root.
   * Attaching happens through addView, which throws NullPointerException if attachToParent is true
   * and parent is null.
   */
  @NonNull
  public static PaidChatSentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paid_chat_sent_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatSentImageBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is named in the exception.
    int id;
    missingId: {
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
      FrameLayout llMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContent == null) {
        break missingId;
      }

      // Taken from the root with no lookup or null check, so it can never trigger the missing-id
      // path. A root that is not a ConstraintLayout throws ClassCastException here, before
      // rlContent and the later ids are checked.
      ConstraintLayout messageRoot = (ConstraintLayout) rootView;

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

      id = R.id.viewHighLight;
      View viewHighLight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighLight == null) {
        break missingId;
      }

      id = R.id.viewImageLoading;
      // Looked up as a plain View first, so a missing include is reported through the same
      // missing-id path as the other views.
      View viewImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewImageLoading == null) {
        break missingId;
      }
      // Any exception thrown by FrameLayoutBinding.bind propagates out of this method directly
      // instead of going through the missing-id path.
      FrameLayoutBinding binding_viewImageLoading = FrameLayoutBinding.bind(viewImageLoading);

      return new PaidChatSentImageBinding((ConstraintLayout) rootView, ivMessage, ivReadReceipt,
          ivTail, llBottomComps, llMessageContent, messageRoot, rlContent, tvTime, viewHighLight,
          binding_viewImageLoading);
    }
    // Reached only through a break, with id naming the first view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
