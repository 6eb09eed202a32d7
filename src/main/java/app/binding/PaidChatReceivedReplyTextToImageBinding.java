/*
 * Gives typed access to the views of the paid_chat_received_reply_text_to_image_layout layout.
 * inflate builds the layout and hands its root to bind. bind can also be called on a root that is
 * already inflated. bind looks up fourteen children in a fixed order and fills rootLayout from the
 * root itself. It returns an instance only when every lookup succeeds and otherwise throws, naming
 * the first missing id. The instance only holds the views it found.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

import androidx.viewbinding.ViewBindings;

public final class PaidChatReceivedReplyTextToImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id clReplyContent, which does not match the field name, so renaming the field
   * does not change which view is found.
   */
  @NonNull
  public final CardView replyContentCard;

  @NonNull
  public final ImageView ivOtherViewType;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout llBottomComps;

  @NonNull
  public final ConstraintLayout llMessageContent;

  @NonNull
  public final LinearLayout llReplyMessage;

  /**
   * Refers to the same object as rootView, because bind takes it from the cast root rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout rlContent;

  /**
   * Typed as plain View, so bind does not cast it and accepts any view class that carries this id.
   */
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
   * Private, so the only way to get an instance is through bind, which passes each argument only
   * after checking it is non-null.
   */
  private PaidChatReceivedReplyTextToImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView replyContentCard, @NonNull ImageView ivOtherViewType,
      @NonNull ImageView ivPreview, @NonNull ImageView ivTail, @NonNull LinearLayout llBottomComps,
      @NonNull ConstraintLayout llMessageContent, @NonNull LinearLayout llReplyMessage,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout rlContent, @NonNull View stroke,
      @NonNull PoppinsMediumTextView tvAuthor, @NonNull PoppinsRegularTextView tvMessage,
      @NonNull PoppinsRegularTextView tvReplyMessage, @NonNull TextView tvTime,
      @NonNull View viewHighLight) {
    this.rootView = rootView;
    this.replyContentCard = replyContentCard;
    this.ivOtherViewType = ivOtherViewType;
    this.ivPreview = ivPreview;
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
   * Inflates with attachToRoot false and adds the root afterwards, because inflating with true
   * would return the parent instead of the root that bind needs. parent is still passed so that
   * the inflater can build layout params for the root. When attachToParent is true, parent must
   * not be null.
   */
  @NonNull
  public static PaidChatReceivedReplyTextToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paid_chat_received_reply_text_to_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes id before it searches, so breaking out of the labelled block leaves id
   * naming the view that was not found, and the code after the block reports it. The return inside
   * the block is reached only after all fourteen lookups succeed.
   */
  @NonNull
  public static PaidChatReceivedReplyTextToImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clReplyContent;
      // A view with this id that is not a CardView throws ClassCastException here instead of being
      // reported as missing.
      CardView replyContentCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (replyContentCard == null) {
        break missingId;
      }

      id = R.id.ivOtherViewType;
      ImageView ivOtherViewType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherViewType == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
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

      // Nothing is searched at this step, so id keeps the value from the previous lookup until the
      // next one overwrites it.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      LinearLayout rlContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.stroke;
      // No cast here, because the field is a plain View.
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

      return new PaidChatReceivedReplyTextToImageBinding((ConstraintLayout) rootView,
          replyContentCard, ivOtherViewType, ivPreview, ivTail, llBottomComps, llMessageContent,
          llReplyMessage, rootLayout, rlContent, stroke, tvAuthor, tvMessage, tvReplyMessage, tvTime,
          viewHighLight);
    }
    // For example, if tvReplyMessage is absent, the earlier lookups succeed, id is left at
    // R.id.tvReplyMessage, and the message ends with that resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
