/*
 * Holds typed references to the views of the paid_chat_typing_buble layout, two images inside a
 * RelativeLayout. inflate builds the tree and passes its root to bind, which looks up each child
 * and throws, naming the first one it cannot find. The root view is kept both as root and as
 * rootContainer.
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
import androidx.viewbinding.ViewBindings;

public final class ChatTypingBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivSpace;

  @NonNull
  public final ImageView ivTypingDots;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RelativeLayout rlContent;

  private ChatTypingBubbleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSpace,
      @NonNull ImageView ivTypingDots, @NonNull ConstraintLayout rootContainer,
      @NonNull RelativeLayout rlContent) {
    this.root = rootView;
    this.ivSpace = ivSpace;
    this.ivTypingDots = ivTypingDots;
    this.rootContainer = rootContainer;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatTypingBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view is attached below only when asked, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.paid_chat_typing_buble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTypingBubbleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the missing view's id.
    missingId: {
      id = R.id.ivSpace;
      ImageView ivSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivSpace == null) {
        break missingId;
      }

      id = R.id.ivTypingDots;
      ImageView ivTypingDots = ViewBindings.findChildViewById(rootView, id);
      if (ivTypingDots == null) {
        break missingId;
      }

      // The root itself, not a lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here, with id unchanged.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // Runs only when ivSpace, ivTypingDots and rlContent were all found.
      return new ChatTypingBubbleBinding((ConstraintLayout) rootView, ivSpace, ivTypingDots,
          rootContainer, rlContent);
    }
    // For example, if ivSpace is present but ivTypingDots is not, the message names ivTypingDots
    // and rlContent is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
