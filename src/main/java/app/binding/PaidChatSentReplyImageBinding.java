/*
 * Binds the views of the paid_chat_sent_reply_text_to_image_layout layout, whose root is a
 * ConstraintLayout, to final typed fields. inflate creates the layout and passes its root to bind.
 * bind looks up each required child by id in a fixed order and stops at the first absent one with
 * a NullPointerException naming it. contentRoot is the root itself, so fifteen of the sixteen view
 * fields need a lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Only the three-argument inflate is offered, so callers must supply a parent, which may be null,
 * and an attach flag.
 */
public final class PaidChatSentReplyImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Found by the id clReplyContent and typed as a CardView; if the layout puts another view type
   * under that id, the cast in bind throws ClassCastException.
   */
  public final CardView replyContent;

  public final ImageView otherViewType;

  public final ImageView preview;

  public final ImageView readReceipt;

  public final ImageView tail;

  public final LinearLayout bottomComps;

  public final ConstraintLayout llMessageContent;

  public final LinearLayout llReplyMessage;

  /**
   * Same object as rootView; bind takes it from the root without a search.
   */
  public final ConstraintLayout contentRoot;

  public final ConstraintLayout rlContent;

  /**
   * Kept as a plain View, so any view class with the id stroke is accepted.
   */
  public final View stroke;

  public final PoppinsMediumTextView tvAuthor;

  public final PoppinsRegularTextView tvMessage;

  public final PoppinsRegularTextView tvReplyMessage;

  public final TextView tvTime;

  /**
   * Like stroke, typed as a plain View, so any view class under this id binds.
   */
  public final View viewHighLight;

  private PaidChatSentReplyImageBinding(ConstraintLayout rootView,
      CardView replyContent, ImageView otherViewType, ImageView preview,
      ImageView readReceipt, ImageView tail, LinearLayout bottomComps,
      ConstraintLayout llMessageContent, LinearLayout llReplyMessage,
      ConstraintLayout contentRoot, ConstraintLayout rlContent,
      View stroke, PoppinsMediumTextView tvAuthor,
      PoppinsRegularTextView tvMessage, PoppinsRegularTextView tvReplyMessage,
      TextView tvTime, View viewHighLight) {
    this.rootView = rootView;
    this.replyContent = replyContent;
    this.otherViewType = otherViewType;
    this.preview = preview;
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

  public static PaidChatSentReplyImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent still supplies layout
    // params while bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.paid_chat_sent_reply_text_to_image_layout, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaidChatSentReplyImageBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The id is stored before each search, so a break leaves the failing id set; if ivTail is
    // missing, four lookups pass and the message names ivTail.
    missingId: {
      id = R.id.clReplyContent;
      CardView replyContent = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.ivOtherViewType;
      ImageView otherViewType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherViewType == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView preview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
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

      // Casting the root here throws ClassCastException if it is not a ConstraintLayout, before
      // the later lookups run.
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
      View viewHighLight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighLight == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as contentRoot, so both fields name
      // the same view.
      return new PaidChatSentReplyImageBinding((ConstraintLayout) rootView, replyContent,
          otherViewType, preview, readReceipt, tail, bottomComps, llMessageContent,
          llReplyMessage, contentRoot, rlContent, stroke, tvAuthor, tvMessage, tvReplyMessage, tvTime,
          viewHighLight);
    }
    // Reached only after a break; the failing id's resource name forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
