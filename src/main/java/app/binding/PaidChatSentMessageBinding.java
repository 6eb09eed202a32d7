/*
 * Gives typed access to the views of one sent chat message row, inflated from
 * paid_chat_sent_message_layout with a ConstraintLayout root. inflate creates the row, optionally
 * adds it to a parent, and delegates to bind. bind resolves eight children by id in a fixed order
 * and throws at the first one that is absent. The root is exposed twice, through getRoot and
 * through rootContainer.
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

public final class PaidChatSentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView readReceiptIcon;

  @NonNull
  public final ImageView tailIcon;

  @NonNull
  public final LinearLayout bottomComps;

  @NonNull
  public final ConstraintLayout messageContent;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind casts the root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final PoppinsRegularTextView messageText;

  @NonNull
  public final PoppingsLightTextView timeText;

  /**
   * Declared as a plain View, so any view type carrying R.id.viewHighLight satisfies the lookup.
   */
  @NonNull
  public final View highlightView;

  /**
   * bind passes its arguments in exactly this order. Three parameters are ConstraintLayout and two
   * are ImageView, so swapping two of the same type would compile but bind the wrong views.
   */
  private PaidChatSentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView readReceiptIcon, @NonNull ImageView tailIcon,
      @NonNull LinearLayout bottomComps, @NonNull ConstraintLayout messageContent,
      @NonNull ConstraintLayout rootContainer, @NonNull RelativeLayout contentLayout,
      @NonNull PoppinsRegularTextView messageText, @NonNull PoppingsLightTextView timeText,
      @NonNull View highlightView) {
    this.rootView = rootView;
    this.readReceiptIcon = readReceiptIcon;
    this.tailIcon = tailIcon;
    this.bottomComps = bottomComps;
    this.messageContent = messageContent;
    this.rootContainer = rootContainer;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.timeText = timeText;
    this.highlightView = highlightView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate form in this class. To inflate without a parent, pass null and false,
   * since true with a null parent fails at addView.
   */
  @NonNull
  public static PaidChatSentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the row's own root rather than the parent; attaching
    // is done by the addView below.
    View root = inflater.inflate(R.layout.paid_chat_sent_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatSentMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivReadReceipt;
      ImageView readReceiptIcon = ViewBindings.findChildViewById(rootView, id);
      if (readReceiptIcon == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView tailIcon = ViewBindings.findChildViewById(rootView, id);
      if (tailIcon == null) {
        break missingId;
      }

      id = R.id.llBottomComps;
      LinearLayout bottomComps = ViewBindings.findChildViewById(rootView, id);
      if (bottomComps == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      // The root is cast partway through the lookups. If it is not a ConstraintLayout,
      // ClassCastException is thrown here, before rlContent and the later children are checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      PoppinsRegularTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PoppingsLightTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View highlightView = ViewBindings.findChildViewById(rootView, id);
      if (highlightView == null) {
        break missingId;
      }

      return new PaidChatSentMessageBinding((ConstraintLayout) rootView, readReceiptIcon, tailIcon,
          bottomComps, messageContent, rootContainer, contentLayout, messageText, timeText,
          highlightView);
    }
    // id holds the id of the lookup that broke out of the block, for example R.id.tvTime when the
    // time text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
