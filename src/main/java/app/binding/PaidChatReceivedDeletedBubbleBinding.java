/*
 * Binds the layout for a received chat bubble whose message was deleted: an icon, tail image,
 * message and time texts, content layouts and a highlight view under a ConstraintLayout root.
 * inflate builds the view tree and passes it to bind. bind fetches seven children by ID in a fixed
 * order, casting each to its declared type, and throws at the first one missing. On success
 * container is the same object as the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppingsLightTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class PaidChatReceivedDeletedBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deletedIcon;

  @NonNull
  public final ImageView tailImage;

  /**
   * Bound as ConstraintLayout here, while the image binding takes the same ID as a FrameLayout;
   * each layout decides the type.
   */
  @NonNull
  public final ConstraintLayout messageContent;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final PoppinsRegularTextView messageText;

  /**
   * A view under R.id.tvTime, cast to PoppingsLightTextView; a different class under that ID fails
   * the cast in bind.
   */
  @NonNull
  public final PoppingsLightTextView timeText;

  @NonNull
  public final View highlight;

  private PaidChatReceivedDeletedBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deletedIcon, @NonNull ImageView tailImage,
      @NonNull ConstraintLayout messageContent, @NonNull ConstraintLayout container,
      @NonNull RelativeLayout content, @NonNull PoppinsRegularTextView messageText,
      @NonNull PoppingsLightTextView timeText, @NonNull View highlight) {
    this.rootView = rootView;
    this.deletedIcon = deletedIcon;
    this.tailImage = tailImage;
    this.messageContent = messageContent;
    this.container = container;
    this.content = content;
    this.messageText = messageText;
    this.timeText = timeText;
    this.highlight = highlight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatReceivedDeletedBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; attaching happens below.
    View root = inflater.inflate(R.layout.paid_chat_received_deleted_bubble_layout, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatReceivedDeletedBubbleBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Lookup order decides which ID is reported when several are missing: with both tvMessage and
    // tvTime absent, the message names tvMessage because it is checked first.
    missingId: {
      id = R.id.ivDeleted;
      ImageView deletedIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivDeleted);
      if (deletedIcon == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView tailImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTail);
      if (tailImage == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout messageContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.llMessageContent);
      if (messageContent == null) {
        break missingId;
      }

      // The root doubles as container, so id keeps the previous lookup's value and no check
      // applies.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlContent);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      PoppinsRegularTextView messageText = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PoppingsLightTextView timeText = (PoppingsLightTextView) ViewBindings.findChildViewById(rootView, R.id.tvTime);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View highlight = ViewBindings.findChildViewById(rootView, R.id.viewHighLight);
      if (highlight == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new PaidChatReceivedDeletedBubbleBinding((ConstraintLayout) rootView, deletedIcon,
          tailImage, messageContent, container, content, messageText, timeText, highlight);
    }
    // If ivDeleted is missing, id is R.id.ivDeleted and the thrown message ends with its
    // package:id/ivDeleted name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
