/*
 * Wraps a view that must itself be a FrameLayout and exposes that same view both as the root and
 * as container. bind does no child lookup and rejects a null view with a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  private FrameLayoutBinding(FrameLayout rootView, FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout container = (FrameLayout) rootView;

    return new FrameLayoutBinding((FrameLayout) rootView, container);
  }
}
