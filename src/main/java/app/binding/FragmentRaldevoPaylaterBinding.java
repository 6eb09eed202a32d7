/*
 * Wraps the root view of the fragment_raldevo_paylater layout. The binding exposes no child views,
 * so it holds only the root RelativeLayout. inflate builds the layout and passes the root to bind,
 * which casts it and stores it.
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

public final class FragmentRaldevoPaylaterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentRaldevoPaylaterBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaldevoPaylaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaldevoPaylaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_raldevo_paylater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaldevoPaylaterBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail here, so this explicit check is what rejects a null root,
    // with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentRaldevoPaylaterBinding((RelativeLayout) rootView);
  }
}
