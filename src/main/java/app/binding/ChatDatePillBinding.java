/*
 * Wraps a date pill layout whose root is a FrameLayout holding one required text view, giving
 * callers typed access to both. inflate builds the view tree and hands its root to bind, which
 * looks up the child and throws at once if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import androidx.viewbinding.ViewBindings;

public final class ChatDatePillBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PoppinsMediumTextView tvMessage;

  private ChatDatePillBinding(@NonNull FrameLayout rootView,
      @NonNull PoppinsMediumTextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDatePillBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root rather than the
    // parent, while the parent still supplies that root's layout params; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.chat_date_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDatePillBinding bind(@NonNull View rootView) {
    PoppinsMediumTextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
    if (tvMessage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvMessage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ChatDatePillBinding((FrameLayout) rootView, tvMessage);
  }
}
