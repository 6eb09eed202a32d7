/*
 * Binds a received chat item layout that carries an in-chat quick recharge view, along with a tail
 * image, message content and inner content layouts and a highlight view. inflate delegates to
 * bind, which finds five children by ID in order and throws for the first absent one. container is
 * the root itself, typed as ConstraintLayout like getRoot's result.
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
import com.calritro.fragments.QuickRechargeInChatView;
import androidx.viewbinding.ViewBindings;

public final class PaidChatReceivedComplexRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tailImage;

  @NonNull
  public final ConstraintLayout messageContent;

  /**
   * Refers to the root ConstraintLayout, the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as QuickRechargeInChatView, so the layout must use that class under R.id.quickRechargeFL
   * or bind fails on the cast.
   */
  @NonNull
  public final QuickRechargeInChatView quickRecharge;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View highlight;

  private PaidChatReceivedComplexRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tailImage, @NonNull ConstraintLayout messageContent,
      @NonNull ConstraintLayout container, @NonNull QuickRechargeInChatView quickRecharge,
      @NonNull RelativeLayout content, @NonNull View highlight) {
    this.rootView = rootView;
    this.tailImage = tailImage;
    this.messageContent = messageContent;
    this.container = container;
    this.quickRecharge = quickRecharge;
    this.content = content;
    this.highlight = highlight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatReceivedComplexRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it by the next step when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.paid_chat_received_complex_recharge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatReceivedComplexRechargeBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Any break out of this block skips the return inside it, so falling through always ends in
    // the throw below.
    missingId: {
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

      // Not a lookup: the root serves as container, so id is not updated and no null check is
      // needed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.quickRechargeFL;
      QuickRechargeInChatView quickRecharge = (QuickRechargeInChatView) ViewBindings.findChildViewById(rootView, R.id.quickRechargeFL);
      if (quickRecharge == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlContent);
      if (content == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View highlight = ViewBindings.findChildViewById(rootView, R.id.viewHighLight);
      if (highlight == null) {
        break missingId;
      }

      // Casting the root again yields the same object stored as container.
      return new PaidChatReceivedComplexRechargeBinding((ConstraintLayout) rootView, tailImage,
          messageContent, container, quickRecharge, content, highlight);
    }
    // With the tail image absent, for instance, the first check breaks with id equal to
    // R.id.ivTail and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
