/*
 * Binds the received-message chat layout, whose root is a ConstraintLayout, to seven typed fields:
 * a tail image, message and time texts, a highlight View and three containers. inflate creates the
 * tree detached and hands its root to bind. bind finds each of six child ids in turn, aliases
 * rootContainer to the root itself, and throws naming the first id it cannot find.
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
import com.calritro.customViews.PoppinsRegularTextView;

import androidx.viewbinding.ViewBindings;

/** Generated view binding for {@code paid_chat_received_message_layout} layout files. */
public final class PaidChatReceivedMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final ConstraintLayout llMessageContent;

  /**
   * Set by bind to the root view without any lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final PoppinsRegularTextView tvMessage;

  @NonNull
  public final PoppinsRegularTextView tvTime;

  @NonNull
  public final View viewHighLight;

  private PaidChatReceivedMessageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivTail, @NonNull ConstraintLayout llMessageContent,
      @NonNull ConstraintLayout rootContainer, @NonNull RelativeLayout rlContent,
      @NonNull PoppinsRegularTextView tvMessage, @NonNull PoppinsRegularTextView tvTime,
      @NonNull View viewHighLight) {
    this.rootLayout = rootLayout;
    this.ivTail = ivTail;
    this.llMessageContent = llMessageContent;
    this.rootContainer = rootContainer;
    this.rlContent = rlContent;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.viewHighLight = viewHighLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * parent may be null only when attachToParent is false. The tree is inflated detached and added
   * with addView afterwards, so a given parent still supplies the root's layout parameters.
   */
  @NonNull
  public static PaidChatReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paid_chat_received_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatReceivedMessageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. If ivTail is absent, the block breaks with id equal
    // to R.id.ivTail and the message names it.
    int id;
    missingId: {
      id = R.id.ivTail;
      ImageView ivTail = ViewBindings.findChildViewById(rootView, R.id.ivTail);
      if (ivTail == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout llMessageContent = ViewBindings.findChildViewById(rootView, R.id.llMessageContent);
      if (llMessageContent == null) {
        break missingId;
      }

      // id is left unchanged here because nothing can be absent: the root is used directly, and
      // only a root of another class can fail, with ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, R.id.rlContent);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      PoppinsRegularTextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PoppinsRegularTextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View viewHighLight = ViewBindings.findChildViewById(rootView, R.id.viewHighLight);
      if (viewHighLight == null) {
        break missingId;
      }

      return new PaidChatReceivedMessageBinding((ConstraintLayout) rootView, ivTail,
          llMessageContent, rootContainer, rlContent, tvMessage, tvTime, viewHighLight);
    }
    // Runs only after a break, turning the recorded int id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
