/*
 * Binds the order tracking details layout: a LinearLayout root holding a RecyclerView of tracking
 * items, a nested toolbar binding and texts for creation time, help and order id. inflate inflates
 * without attaching, optionally adds the root to the parent, then hands it to bind. bind resolves
 * each child by ID in order and throws naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class ActivityTrackOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView trackingItems;

  /**
   * A binding for the included toolbar, built from the view found under R.id.tool rather than
   * being a view itself.
   */
  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final PoppinsRegularTextView creationTimeText;

  @NonNull
  public final PoppinsRegularTextView helpText;

  @NonNull
  public final PoppinsMediumTextView orderIdText;

  private ActivityTrackOrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView trackingItems, @NonNull ToolbarBinding toolBar,
      @NonNull PoppinsRegularTextView creationTimeText, @NonNull PoppinsRegularTextView helpText,
      @NonNull PoppinsMediumTextView orderIdText) {
    this.rootView = rootView;
    this.trackingItems = trackingItems;
    this.toolBar = toolBar;
    this.creationTimeText = creationTimeText;
    this.helpText = helpText;
    this.orderIdText = orderIdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching is done by the next step
    // when asked.
    View root = inflater.inflate(R.layout.activity_track_order_details, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackOrderDetailsBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerViewTrackingItems;
      RecyclerView trackingItems = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerViewTrackingItems);
      if (trackingItems == null) {
        break missingId;
      }

      // Only the presence of the R.id.tool view is checked here; the nested binding is then built
      // from that view.
      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, R.id.tool);
      if (tool == null) {
        break missingId;
      }
      ToolbarBinding toolBar = ToolbarBinding.bind(tool);

      id = R.id.tvCreationTime;
      PoppinsRegularTextView creationTimeText = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvCreationTime);
      if (creationTimeText == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      PoppinsRegularTextView helpText = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvHelp);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      PoppinsMediumTextView orderIdText = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvOrderId);
      if (orderIdText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here,
      // after all lookups passed.
      return new ActivityTrackOrderDetailsBinding((LinearLayout) rootView, trackingItems, toolBar,
          creationTimeText, helpText, orderIdText);
    }
    // Example: if tvHelp is absent, id is R.id.tvHelp and its resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
