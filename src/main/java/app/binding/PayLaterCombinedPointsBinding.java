/*
 * Binds a small layout holding a check icon and a description text into typed fields. Inflate
 * builds the view tree and passes its root to bind. Bind requires both children to be present and
 * the root to be a ConstraintLayout before the private constructor stores them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsRegularTextView;

import androidx.viewbinding.ViewBindings;

public final class PayLaterCombinedPointsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView checkIconFirst;

  public final PoppinsRegularTextView descOne;

  private PayLaterCombinedPointsBinding(ConstraintLayout rootView,
      ImageView checkIconFirst, PoppinsRegularTextView descOne) {
    this.rootView = rootView;
    this.checkIconFirst = checkIconFirst;
    this.descOne = descOne;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and then adds the root by hand, so parent must be non-null when
   * attachToParent is true.
   */
  public static PayLaterCombinedPointsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_later_combined_points_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayLaterCombinedPointsBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // checkIconFirst is checked before descOne, so when both are missing the exception names
    // checkIconFirst's id.
    missingId: {
      id = R.id.checkIconFirst;
      ImageView checkIconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkIconFirst == null) {
        break missingId;
      }

      id = R.id.descOne;
      PoppinsRegularTextView descOne = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (descOne == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even though
      // both children were found.
      return new PayLaterCombinedPointsBinding((ConstraintLayout) rootView, checkIconFirst,
          descOne);
    }
    // Reached only through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
