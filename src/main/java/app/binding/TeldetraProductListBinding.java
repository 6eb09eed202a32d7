/*
 * Binds a list screen layout whose root is a RelativeLayout to two RecyclerViews, a
 * SwipeRefreshLayout, a ProgressBar, a text view and a nested toolbar binding. inflate and
 * inflateInto create the tree and pass the root to bind. bind finds each child by id and then
 * delegates the toolbar subtree to FilterToolbarBinding.bind, so a failure at either level aborts
 * the whole binding with a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.RailwaysMediumTextView;

import androidx.viewbinding.ViewBindings;

/** Generated view binding for {@code teldetra_product_list} layout files. */
public final class TeldetraProductListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView categoryAstromallRv;

  @NonNull
  public final RailwaysMediumTextView noData;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewAstromall;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * A nested binding rather than a view. It wraps the view with id tool, and its own getRoot
   * returns that view.
   */
  @NonNull
  public final FilterToolbarBinding toolBinding;

  private TeldetraProductListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RecyclerView categoryAstromallRv, @NonNull RailwaysMediumTextView noData,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewAstromall,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull FilterToolbarBinding toolBinding) {
    this.rootLayout = rootLayout;
    this.categoryAstromallRv = categoryAstromallRv;
    this.noData = noData;
    this.progressBar = progressBar;
    this.recyclerViewAstromall = recyclerViewAstromall;
    this.swipeRefresh = swipeRefresh;
    this.toolBinding = toolBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TeldetraProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflateInto with no parent and no attaching, so the root gets no layout
    // parameters from a parent.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static TeldetraProductListBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.teldetra_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeldetraProductListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryAstromallRv;
      RecyclerView categoryAstromallRv = ViewBindings.findChildViewById(rootView, R.id.categoryAstromallRv);
      if (categoryAstromallRv == null) {
        break missingId;
      }

      id = R.id.no_data;
      RailwaysMediumTextView noData = ViewBindings.findChildViewById(rootView, R.id.no_data);
      if (noData == null) {
        break missingId;
      }

      // The id constant is taken from com.razorpay.R, so the error for an absent view names that
      // constant's resource.
      id = com.razorpay.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, com.razorpay.R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_astromall;
      RecyclerView recyclerViewAstromall = ViewBindings.findChildViewById(rootView, R.id.recycler_view_astromall);
      if (recyclerViewAstromall == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, R.id.tool);
      if (tool == null) {
        break missingId;
      }
      // Only the presence of tool is checked above. Its children are checked here by
      // FilterToolbarBinding.bind, which casts tool to FrameLayout and, if a child is absent,
      // throws naming that child's id, such as credit_point, rather than tool.
      FilterToolbarBinding toolBinding = FilterToolbarBinding.bind(tool);

      // The root must be a RelativeLayout; any other type throws ClassCastException after every
      // lookup, including the toolbar's, has succeeded.
      return new TeldetraProductListBinding((RelativeLayout) rootView, categoryAstromallRv,
          noData, progressBar, recyclerViewAstromall, swipeRefresh, toolBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
