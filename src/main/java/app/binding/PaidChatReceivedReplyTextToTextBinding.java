/*
 * Gives typed access to the views of the paid_chat_received_reply_text_to_text_layout layout.
 * inflate builds the layout and passes its root to bind. bind can also be called directly on an
 * inflated root. bind looks up twelve children in a fixed order, sets rootLayout from the root,
 * and returns an instance only if every child is present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

import androidx.viewbinding.ViewBindings;

public final class PaidChatReceivedReplyTextToTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id clReplyContent, as in the image variant, but cast to ConstraintLayout here;
   * each binding casts to the type its own layout uses under that id.
   */
  @NonNull
  public final ConstraintLayout replyContentLayout;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llBottomComps;

  @NonNull
  public final ConstraintLayout llMessageContent;

  @NonNull
  public final LinearLayout llReplyMessage;

  /**
   * Refers to the same object as rootView, because it is taken from the cast root and not looked
   * up.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final View stroke;

  @NonNull
  public final PoppinsMediumTextView tvAuthor;

  @NonNull
  public final PoppinsRegularTextView tvMessage;

  @NonNull
  public final PoppinsRegularTextView tvReplyMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewHighLight;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking it
   * is non-null.
   */
  private PaidChatReceivedReplyTextToTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout replyContentLayout, @NonNull ImageView ivTail,
      @NonNull LinearLayout llBottomComps, @NonNull ConstraintLayout llMessageContent,
      @NonNull LinearLayout llReplyMessage, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout rlContent, @NonNull View stroke,
      @NonNull PoppinsMediumTextView tvAuthor, @NonNull PoppinsRegularTextView tvMessage,
      @NonNull PoppinsRegularTextView tvReplyMessage, @NonNull TextView tvTime,
      @NonNull View viewHighLight) {
    this.rootView = rootView;
    this.replyContentLayout = replyContentLayout;
    this.ivTail = ivTail;
    this.llBottomComps = llBottomComps;
    this.llMessageContent = llMessageContent;
    this.llReplyMessage = llReplyMessage;
    this.rootLayout = rootLayout;
    this.rlContent = rlContent;
    this.stroke = stroke;
    this.tvAuthor = tvAuthor;
    this.tvMessage = tvMessage;
    this.tvReplyMessage = tvReplyMessage;
    this.tvTime = tvTime;
    this.viewHighLight = viewHighLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and attaches by hand, so bind receives the new root rather than the parent.
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static PaidChatReceivedReplyTextToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paid_chat_received_reply_text_to_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block lets any failed lookup jump past the return with id still set to the id
   * just searched. The code after the block turns that id into the exception message.
   */
  @NonNull
  public static PaidChatReceivedReplyTextToTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clReplyContent;
      ConstraintLayout replyContentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (replyContentLayout == null) {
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

      id = R.id.llReplyMessage;
      LinearLayout llReplyMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llReplyMessage == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot trigger the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      LinearLayout rlContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.stroke;
      // Stored as a plain View with no cast, so any view class with this id is accepted.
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

      return new PaidChatReceivedReplyTextToTextBinding((ConstraintLayout) rootView,
          replyContentLayout, ivTail, llBottomComps, llMessageContent, llReplyMessage, rootLayout,
          rlContent, stroke, tvAuthor, tvMessage, tvReplyMessage, tvTime, viewHighLight);
    }
    // For example, if tvAuthor is missing, the lookups before it succeed, id holds R.id.tvAuthor,
    // and the message ends with that resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
