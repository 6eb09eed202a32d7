/*
 * Binds the views of the sent text bubble that offers a retry control, rooted in a
 * ConstraintLayout. `inflate` creates the layout without attaching it, adds it to the parent when
 * asked, and calls `bind`. `bind` resolves each required child by id in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, so a returned binding always has every
 * field set. Instances hold only final view references.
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

public final class PaidChatSentDummyErrorTxtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReadReceipt;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llBottomComps;

  @NonNull
  public final ConstraintLayout llMessageContent;

  /**
   * The same object as `rootView`; it is taken from the root cast rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootCL;

  @NonNull
  public final ImageView retryIv;

  /**
   * Resolved from layout id `retryRL`, not from an id matching the field name.
   */
  @NonNull
  public final RelativeLayout retryLayout;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final PoppinsRegularTextView tvMessage;

  @NonNull
  public final PoppingsLightTextView tvTime;

  /**
   * Only `bind` constructs this; keep its argument order in step with this parameter list.
   */
  private PaidChatSentDummyErrorTxtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReadReceipt, @NonNull ImageView ivTail,
      @NonNull LinearLayout llBottomComps, @NonNull ConstraintLayout llMessageContent,
      @NonNull ConstraintLayout rootCL, @NonNull ImageView retryIv,
      @NonNull RelativeLayout retryLayout, @NonNull RelativeLayout rlContent,
      @NonNull PoppinsRegularTextView tvMessage, @NonNull PoppingsLightTextView tvTime) {
    this.rootView = rootView;
    this.ivReadReceipt = ivReadReceipt;
    this.ivTail = ivTail;
    this.llBottomComps = llBottomComps;
    this.llMessageContent = llMessageContent;
    this.rootCL = rootCL;
    this.retryIv = retryIv;
    this.retryLayout = retryLayout;
    this.rlContent = rlContent;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatSentDummyErrorTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the call returns the layout root. Attaching afterwards
    // needs a non-null `parent`.
    View root = inflater.inflate(R.layout.paid_chat_sent_dummy_error_txt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatSentDummyErrorTxtBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so the failed id survives a `break` out of it.
    int id;
    missingId: {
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

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first four
      // lookups.
      ConstraintLayout rootCL = (ConstraintLayout) rootView;

      id = R.id.retryIv;
      ImageView retryIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (retryIv == null) {
        break missingId;
      }

      // If this lookup fails, the error names `retryRL`, the id in the layout, not the field name
      // `retryLayout`.
      id = R.id.retryRL;
      RelativeLayout retryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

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

      // Reached only when all nine child lookups succeeded.
      return new PaidChatSentDummyErrorTxtBinding((ConstraintLayout) rootView, ivReadReceipt,
          ivTail, llBottomComps, llMessageContent, rootCL, retryIv, retryLayout, rlContent,
          tvMessage, tvTime);
    }
    // Runs only after a `break`, turning the last tried id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
