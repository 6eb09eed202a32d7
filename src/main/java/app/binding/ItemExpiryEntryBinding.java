/*
 * Binds one expiry entry row. It inflates a layout whose root is a CardView, looks up an image and
 * six text views inside it, and holds them as final fields for callers to fill. Callers either
 * call inflate, which inflates and then passes the root to bind, or call bind directly on a view
 * they already have. bind checks the views in a fixed order and stops at the first one missing. It
 * reports that id by resource name in a NullPointerException, so a binding object exists only when
 * all seven child views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.RailwaysBoldTextView;

/**
 * Instances come only from bind, since the constructor is private, so every field holds a non-null
 * view.
 */
public final class ItemExpiryEntryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivExpiry;

  @NonNull
  public final RailwaysBoldTextView tvAmount;

  @NonNull
  public final PoppinsRegularTextView tvDate;

  @NonNull
  public final PoppinsRegularTextView tvExpiry;

  @NonNull
  public final PoppinsRegularTextView tvRealVirtual;

  @NonNull
  public final PoppinsMediumTextView tvReclaim;

  @NonNull
  public final PoppinsMediumTextView tvTitle;

  private ItemExpiryEntryBinding(@NonNull CardView rootView, @NonNull ImageView ivExpiry,
      @NonNull RailwaysBoldTextView tvAmount, @NonNull PoppinsRegularTextView tvDate,
      @NonNull PoppinsRegularTextView tvExpiry, @NonNull PoppinsRegularTextView tvRealVirtual,
      @NonNull PoppinsMediumTextView tvReclaim, @NonNull PoppinsMediumTextView tvTitle) {
    this.rootView = rootView;
    this.ivExpiry = ivExpiry;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvExpiry = tvExpiry;
    this.tvRealVirtual = tvRealVirtual;
    this.tvReclaim = tvReclaim;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpiryEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when attaching. Here parent only
    // supplies layout params, and the view is added by hand before binding.
    View root = inflater.inflate(R.layout.item_expiry_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpiryEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break from this block skips the return at its end. The code after the block therefore
    // runs only when a lookup came back null, with id holding that lookup's id.
    missingId: {
      id = R.id.ivExpiry;
      ImageView ivExpiry = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivExpiry);
      if (ivExpiry == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      RailwaysBoldTextView tvAmount = (RailwaysBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvAmount);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      PoppinsRegularTextView tvDate = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvDate);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      PoppinsRegularTextView tvExpiry = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvExpiry);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvRealVirtual;
      PoppinsRegularTextView tvRealVirtual = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvRealVirtual);
      if (tvRealVirtual == null) {
        break missingId;
      }

      id = R.id.tvReclaim;
      PoppinsMediumTextView tvReclaim = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvReclaim);
      if (tvReclaim == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PoppinsMediumTextView tvTitle = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a lookup, so bind expects the view passed in to be the CardView
      // root of this layout. Any other root type fails here with a ClassCastException.
      return new ItemExpiryEntryBinding((CardView) rootView, ivExpiry, tvAmount, tvDate, tvExpiry,
          tvRealVirtual, tvReclaim, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
