/*
 * Binds the views of the tarot reading status item: an image, a progress bar, and title,
 * description and percentage texts under a FrameLayout root. `inflate` builds the layout detached,
 * attaches it only on request, and passes the root to `bind`. `bind` looks up each child in order
 * and throws a NullPointerException naming the first missing id. A returned binding therefore has
 * all five views set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class TarotReadingStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PoppinsRegularTextView tvDescription;

  @NonNull
  public final PoppinsRegularTextView tvPercentage;

  @NonNull
  public final PoppinsMediumTextView tvTitle;

  /**
   * Private; `bind` is its only caller, with arguments in this order.
   */
  private TarotReadingStatusBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFirst,
      @NonNull ProgressBar progressBar, @NonNull PoppinsRegularTextView tvDescription,
      @NonNull PoppinsRegularTextView tvPercentage, @NonNull PoppinsMediumTextView tvTitle) {
    this.rootView = rootView;
    this.ivFirst = ivFirst;
    this.progressBar = progressBar;
    this.tvDescription = tvDescription;
    this.tvPercentage = tvPercentage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TarotReadingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is its root. If
    // `attachToParent` is true, `parent` must be non-null.
    View root = inflater.inflate(R.layout.item_tarot_reading_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TarotReadingStatusBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the id of a failed lookup reaches the throw.
    int id;
    missingId: {
      id = R.id.ivFirst;
      ImageView ivFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      // This id comes from the com.razorpay R class, not R.id. The lookup succeeds only if
      // the layout's bar carries that same id value.
      id = com.razorpay.R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      PoppinsRegularTextView tvDescription = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      PoppinsRegularTextView tvPercentage = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PoppinsMediumTextView tvTitle = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a FrameLayout throws ClassCastException
      // after all lookups pass.
      return new TarotReadingStatusBinding((FrameLayout) rootView, ivFirst, progressBar,
          tvDescription, tvPercentage, tvTitle);
    }
    // The message is built from the resource name of the id that was last assigned before the
    // `break`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
