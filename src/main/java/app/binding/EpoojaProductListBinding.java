/*
 * Binds the views of the activity_epooja_product_list layout, whose root is a RelativeLayout, to
 * final typed fields. inflate builds the layout and hands its root to bind. bind searches for nine
 * required children in a fixed order and throws a NullPointerException naming the first id not
 * found. The included toolbar is wrapped in a FilterToolbarBinding instead of being kept as a
 * plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.RailwaysMediumTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Constructed only by bind through the private constructor; the root is exposed through getRoot.
 */
public final class EpoojaProductListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView categoryAstromallRv;

  public final ComposeView composeView;

  public final DrawerLayout drawerLayout;

  public final FragmentContainerView navFragment;

  public final RailwaysMediumTextView noData;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerViewAstromall;

  public final SwipeRefreshLayout swipeRefresh;

  public final FilterToolbarBinding tool;

  private EpoojaProductListBinding(RelativeLayout rootView,
      RecyclerView categoryAstromallRv, ComposeView composeView,
      DrawerLayout drawerLayout, FragmentContainerView navFragment,
      RailwaysMediumTextView noData, ProgressBar progressBar,
      RecyclerView recyclerViewAstromall, SwipeRefreshLayout swipeRefresh,
      FilterToolbarBinding tool) {
    this.rootView = rootView;
    this.categoryAstromallRv = categoryAstromallRv;
    this.composeView = composeView;
    this.drawerLayout = drawerLayout;
    this.navFragment = navFragment;
    this.noData = noData;
    this.progressBar = progressBar;
    this.recyclerViewAstromall = recyclerViewAstromall;
    this.swipeRefresh = swipeRefresh;
    this.tool = tool;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root gets no container layout params and stays detached.
   */
  public static EpoojaProductListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EpoojaProductListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout params, then attaches by
    // hand below; this way bind always receives the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_epooja_product_list, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpoojaProductListBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The id is set before each search, so a break leaves the failing id in place; with no no_data
    // view, four lookups pass and the message names no_data.
    missingId: {
      id = R.id.categoryAstromallRv;
      RecyclerView categoryAstromallRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categoryAstromallRv == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = (DrawerLayout) ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.navFragment;
      FragmentContainerView navFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navFragment == null) {
        break missingId;
      }

      id = R.id.no_data;
      RailwaysMediumTextView noData = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // This id comes from the com.razorpay resource class rather than the app's own, so the
      // layout's progress bar must carry that id for the lookup to succeed.
      id = com.razorpay.R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_astromall;
      RecyclerView recyclerViewAstromall = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAstromall == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // The toolbar's own children are bound through FilterToolbarBinding from the view found by
      // id tool.
      FilterToolbarBinding binding_tool = FilterToolbarBinding.bind(tool);

      // The cast to RelativeLayout runs only after every child lookup has succeeded, and throws
      // ClassCastException if the root has another type.
      return new EpoojaProductListBinding((RelativeLayout) rootView, categoryAstromallRv,
          composeView, drawerLayout, navFragment, noData, progressBar, recyclerViewAstromall,
          swipeRefresh, binding_tool);
    }
    // Reached only after a break; the failing id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
