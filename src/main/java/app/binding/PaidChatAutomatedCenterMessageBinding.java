/*
 * Binds a layout that is made of a FrameLayout root holding a CardView and a message text view.
 * inflate creates the layout and hands it to bind. bind casts the root, then looks up the card and
 * then the text view, and throws with the missing id's resource name if either lookup fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.appsflyer.R;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class PaidChatAutomatedCenterMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootCopy;

  @NonNull
  public final CardView parent;

  @NonNull
  public final PoppinsRegularTextView tvMessage;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private PaidChatAutomatedCenterMessageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootCopy, @NonNull CardView parent,
      @NonNull PoppinsRegularTextView tvMessage) {
    this.rootView = rootView;
    this.rootCopy = rootCopy;
    this.parent = parent;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatAutomatedCenterMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate is offered here. If attachToParent is true, parent must not
    // be null, or addView fails.
    View root = inflater.inflate(
        com.beldatix.calritro.R.layout.paid_chat_automated_center_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatAutomatedCenterMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view message.
      FrameLayout rootCopy = (FrameLayout) rootView;

      // This id comes from the imported R class, tvMessage's from the app's R: the same ids.
      // Both must exist in the inflated layout for bind() to succeed.
      id = R.id.parent;
      CardView parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = com.beldatix.calritro.R.id.tvMessage;
      PoppinsRegularTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new PaidChatAutomatedCenterMessageBinding((FrameLayout) rootView, rootCopy, parent,
          tvMessage);
    }
    // id is whichever of the two ids was tried last, so the message always names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
