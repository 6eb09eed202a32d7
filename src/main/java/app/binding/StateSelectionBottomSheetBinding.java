/*
 * Binds a layout whose FrameLayout root holds a single ComposeView, exposed as the one public
 * field. inflate never lets the inflater attach the root; it adds the root with addView when asked
 * and then calls bind. bind throws with the id's resource name when composeView is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;

import androidx.viewbinding.ViewBindings;

public final class StateSelectionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private StateSelectionBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means bind always receives this layout's FrameLayout root. A null parent
    // combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_state_selection_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateSelectionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any failure here names composeView.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the layout's root is some
      // other type.
      return new StateSelectionBottomSheetBinding((FrameLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
