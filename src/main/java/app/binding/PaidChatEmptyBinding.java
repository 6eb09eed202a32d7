/*
 * Binds a layout whose root is a single RelativeLayout with no looked-up children, so binding only
 * checks the root and casts it. inflate adds the view to the parent by hand when asked, then calls
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;

public final class PaidChatEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  private PaidChatEmptyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidChatEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.paid_chat_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidChatEmptyBinding bind(@NonNull View rootView) {
    // Because nothing is looked up by id, this null check and the cast that follows are the only
    // ways binding can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layout and the root are the same object, passed to both constructor parameters.
    RelativeLayout layout = (RelativeLayout) rootView;

    return new PaidChatEmptyBinding((RelativeLayout) rootView, layout);
  }
}
