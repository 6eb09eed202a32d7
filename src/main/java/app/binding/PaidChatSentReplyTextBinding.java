/*
 * Binds the views of the paid_chat_sent_reply_text_to_text_layout layout, whose root is a
 * ConstraintLayout, to final typed fields. inflate builds the layout and hands its root to bind,
 * which searches for thirteen children in a fixed order. The first id not found ends the search
 * with a NullPointerException naming it. Compared with PaidChatSentReplyImageBinding,
 * clReplyContent is a ConstraintLayout here, and there are no preview or view-type images.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind; the root is exposed through getRoot and the children through
 * public final fields.
 */
public final class PaidChatSentReplyTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Uses the same id, clReplyContent, as the image variant but is typed as a ConstraintLayout, so
   * each layout must declare the view type its own binding casts to.
   */
  public final ConstraintLayout replyContent;

  public final ImageView readReceipt;

  public final ImageView tail;

  public final LinearLayout bottomComps;

  public final ConstraintLayout llMessageContent;

  public final LinearLayout llReplyMessage;

  /**
   * Same object as rootView; no lookup is done for it.
   */
  public final ConstraintLayout contentRoot;

  public final ConstraintLayout rlContent;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  public final View stroke;

  public final PoppinsMediumTextView tvAuthor;

  public final PoppinsRegularTextView tvMessage;

  public final PoppinsRegularTextView tvReplyMessage;

  public final TextView tvTime;

  public final View viewHighLight;

  private PaidChatSentReplyTextBinding(ConstraintLayout rootView,
      ConstraintLayout replyContent, ImageView readReceipt,
      ImageView tail, LinearLayout bottomComps,
      ConstraintLayout llMessageContent, LinearLayout llReplyMessage,
      ConstraintLayout contentRoot, ConstraintLayout rlContent,
      View stroke, PoppinsMediumTextView tvAuthor,
      PoppinsRegularTextView tvMessage, PoppinsRegularTextView tvReplyMessage,
      TextView tvTime, View viewHighLight) {
    this.rootView = rootView;
    this.replyContent = replyContent;
    this.readReceipt = readReceipt;
    this.tail = tail;
    this.bottomComps = bottomComps;
    this.llMessageContent = llMessageContent;
    this.llReplyMessage = llReplyMessage;
    this.contentRoot = contentRoot;
    this.rlContent = rlContent;
    this.stroke = stroke;
    this.tvAuthor = tvAuthor;
    this.tvMessage = tvMessage;
    this.tvReplyMessage = tvReplyMessage;
    this.tvTime = tvTime;
    this.viewHighLight = viewHighLight;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only a three-argument inflate exists, so callers choose the parent, which may be null, and
   * whether to attach.
   */
  public static PaidChatSentReplyTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params while bind still receives
    // this layout's root and not the parent.
    View root = inflater.inflate(R.layout.paid_chat_sent_reply_text_to_text_layout, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaidChatSentReplyTextBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each id is stored before its search, so a break keeps the failing id; if llReplyMessage is
    // absent, five lookups pass and the message names llReplyMessage.
    missingId: {
      id = R.id.clReplyContent;
      ConstraintLayout replyContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.ivReadReceipt;
      ImageView readReceipt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (readReceipt == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView tail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tail == null) {
        break missingId;
      }

      id = R.id.llBottomComps;
      LinearLayout bottomComps = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomComps == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout llMessageContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessageContent == null) {
        break missingId;
      }

      id = R.id.llReplyMessage;
      LinearLayout llReplyMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llReplyMessage == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException before the
      // remaining lookups run.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      ConstraintLayout rlContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.stroke;
      View stroke = ViewBindings.findChildViewById(rootView, id);
      if (stroke == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      PoppinsMediumTextView tvAuthor = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      PoppinsRegularTextView tvMessage = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvReplyMessage;
      PoppinsRegularTextView tvReplyMessage = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      // Like stroke, this lookup accepts any view class, because the result is kept as a plain
      // View.
      View viewHighLight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighLight == null) {
        break missingId;
      }

      // The root is passed both as rootView and as contentRoot, so those two fields refer to one
      // view.
      return new PaidChatSentReplyTextBinding((ConstraintLayout) rootView, replyContent,
          readReceipt, tail, bottomComps, llMessageContent, llReplyMessage, contentRoot, rlContent,
          stroke, tvAuthor, tvMessage, tvReplyMessage, tvTime, viewHighLight);
    }
    // Only a break reaches this point; the failing id's resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
