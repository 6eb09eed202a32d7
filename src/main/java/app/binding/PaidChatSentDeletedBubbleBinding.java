/*
 * Binds the views of the sent chat bubble shown for a deleted message, rooted in a
 * ConstraintLayout. `inflate` builds the layout detached, optionally adds it to the parent, and
 * hands the root to `bind`. `bind` walks the required ids in order and returns a fully populated
 * binding. If any child is missing, it throws a NullPointerException that names the first absent
 * id. There is no state beyond the final view references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewbinding.ViewBindings;

public final class PaidChatSentDeletedBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeleted;

  @NonNull
  public final ImageView ivReadReceipt;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llBottomComps;

  @NonNull
  public final ConstraintLayout llMessageContent;

  /**
   * Refers to the same ConstraintLayout as `rootView`; `bind` supplies the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootCL;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final PoppinsRegularTextView tvMessage;

  @NonNull
  public final PoppingsLightTextView tvTime;

  /**
   * Stored as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View viewHighLight;

  /**
   * Private: `bind` is the only caller, and its argument order must match this parameter list.
   */
  private PaidChatSentDeletedBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeleted, @NonNull ImageView ivReadReceipt, @NonNull ImageView ivTail,
      @NonNull LinearLayout llBottomComps, @NonNull ConstraintLayout llMessageContent,
      @NonNull ConstraintLayout rootCL, @NonNull RelativeLayout rlContent,
      @NonNull PoppinsRegularTextView tvMessage, @NonNull PoppingsLightTextView tvTime,
      @NonNull View viewHighLight) {
    this.rootView = rootView;
    this.ivDeleted = ivDeleted;
    this.ivReadReceipt = ivReadReceipt;
    this.ivTail = ivTail;
    this.llBottomComps = llBottomComps;
    this.llMessageContent = llMessageContent;
    this.rootCL = rootCL;
    this.rlContent = rlContent;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.viewHighLight = viewHighLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatSentDeletedBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its root. `addView` then attaches
    // it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.paid_chat_sent_deleted_bubble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatSentDeletedBubbleBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so the id of the failed lookup is still set at the throw.
    int id;
    missingId: {
      id = R.id.ivDeleted;
      ImageView ivDeleted = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDeleted == null) {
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

      id = R.id.llMessageContent;
      ConstraintLayout llMessageContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessageContent == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, after the first five lookups have
      // already succeeded.
      ConstraintLayout rootCL = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      RelativeLayout rlContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      PoppinsRegularTextView tvMessage = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PoppingsLightTextView tvTime = (PoppingsLightTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View viewHighLight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighLight == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new PaidChatSentDeletedBubbleBinding((ConstraintLayout) rootView, ivDeleted,
          ivReadReceipt, ivTail, llBottomComps, llMessageContent, rootCL, rlContent, tvMessage,
          tvTime, viewHighLight);
    }
    // `getResourceName` turns the numeric id into its `package:type/entry` name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
