/*
 * Wraps a sent chat message layout with a ConstraintLayout root, exposing ten looked-up child
 * views plus messageRoot as non-null fields. The llViewKundli row and the vStroke view are views
 * the image variant in PaidChatSentImageBinding does not have. inflate inflates without attaching,
 * adds the root to the parent only when asked, and calls bind on the layout's own root. bind
 * checks each id in a fixed order inside a labeled block. The first miss jumps past the
 * constructor call to code that names that id in a NullPointerException, so an instance exists
 * only when every view was found.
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

public final class PaidChatSentKundliBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReadReceipt;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llBottomComps;

  /**
   * A ConstraintLayout here, whereas the field of the same name in PaidChatSentImageBinding is a
   * FrameLayout. Code shared by both bindings cannot assume one type.
   */
  @NonNull
  public final ConstraintLayout llMessageContent;

  @NonNull
  public final LinearLayout llViewKundli;

  /**
   * The root itself, not a child; bind assigns it without a lookup.
   */
  @NonNull
  public final ConstraintLayout messageRoot;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final PoppinsRegularTextView tvMessage;

  @NonNull
  public final PoppingsLightTextView tvTime;

  /**
   * vStroke and viewHighLight are typed only as View. Widget-specific calls on them need a cast to
   * the class the layout actually uses.
   */
  @NonNull
  public final View vStroke;

  @NonNull
  public final View viewHighLight;

  /**
   * Private, so only bind creates an instance, after all ten lookups succeed. The parameters
   * follow the field order, with messageRoot placed between llViewKundli and rlContent.
   */
  private PaidChatSentKundliBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReadReceipt, @NonNull ImageView ivTail,
      @NonNull LinearLayout llBottomComps, @NonNull ConstraintLayout llMessageContent,
      @NonNull LinearLayout llViewKundli, @NonNull ConstraintLayout messageRoot,
      @NonNull RelativeLayout rlContent, @NonNull PoppinsRegularTextView tvMessage,
      @NonNull PoppingsLightTextView tvTime, @NonNull View vStroke, @NonNull View viewHighLight) {
    this.rootView = rootView;
    this.ivReadReceipt = ivReadReceipt;
    this.ivTail = ivTail;
    this.llBottomComps = llBottomComps;
    this.llMessageContent = llMessageContent;
    this.llViewKundli = llViewKundli;
    this.messageRoot = messageRoot;
    this.rlContent = rlContent;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.vStroke = vStroke;
    this.viewHighLight = viewHighLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatSentKundliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root and returning the parent, so bind
    // receives this layout's root. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.paid_chat_sent_kundli_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatSentKundliBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is named in the exception.
    int id;
    // A break from any check below jumps past the return to the code after the block, with id
    // still set to the failed lookup.
    missingId: {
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

      id = R.id.llViewKundli;
      LinearLayout llViewKundli = ViewBindings.findChildViewById(rootView, id);
      if (llViewKundli == null) {
        break missingId;
      }

      // Cast without a null check because rootView is non-null. A different root type throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout messageRoot = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      PoppinsRegularTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PoppingsLightTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vStroke;
      View vStroke = ViewBindings.findChildViewById(rootView, id);
      if (vStroke == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View viewHighLight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighLight == null) {
        break missingId;
      }

      // Casts rootView again for the private root field, which is the same object as messageRoot.
      return new PaidChatSentKundliBinding((ConstraintLayout) rootView, ivReadReceipt, ivTail,
          llBottomComps, llMessageContent, llViewKundli, messageRoot, rlContent, tvMessage, tvTime,
          vStroke, viewHighLight);
    }
    // Reached only by a break, and id is the first missing view in lookup order. For example, if
    // llViewKundli and tvTime are both absent, llViewKundli is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
