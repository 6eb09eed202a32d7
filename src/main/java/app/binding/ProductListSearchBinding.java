/*
 * Holds typed references to the views of the activity_epooja_product_list_search layout: a toolbar
 * with back, search and cancel images, a search field, a list, a progress bar and a no-data label.
 * The one-argument inflate builds an unattached tree, the three-argument inflate optionally
 * attaches it to a parent, and both hand the root to bind. bind looks up each required child in
 * order and throws on the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.RailwaysMediumTextView;
import androidx.viewbinding.ViewBindings;

public final class ProductListSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView backIV;

  @NonNull
  public final ImageView imvCancel;

  @NonNull
  public final RailwaysMediumTextView noData;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewAstromall;

  @NonNull
  public final ImageView search;

  @NonNull
  public final EditText searchET;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view;

  private ProductListSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIV,
      @NonNull ImageView imvCancel, @NonNull RailwaysMediumTextView noData,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewAstromall,
      @NonNull ImageView search, @NonNull EditText searchET, @NonNull Toolbar toolbar,
      @NonNull View view) {
    this.root = rootView;
    this.backIV = backIV;
    this.imvCancel = imvCancel;
    this.noData = noData;
    this.progressBar = progressBar;
    this.recyclerViewAstromall = recyclerViewAstromall;
    this.search = search;
    this.searchET = searchET;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater builds layout params for it but does not attach, since
    // attachToRoot is false.
    View root = inflater.inflate(R.layout.activity_epooja_product_list_search, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id holding the missing id, skipping the return.
    missingId: {
      id = R.id.backIV;
      ImageView backIV = ViewBindings.findChildViewById(rootView, id);
      if (backIV == null) {
        break missingId;
      }

      id = R.id.imv_cancel;
      ImageView imvCancel = ViewBindings.findChildViewById(rootView, id);
      if (imvCancel == null) {
        break missingId;
      }

      id = R.id.no_data;
      RailwaysMediumTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // This id comes from the com.razorpay R class, not the app's R, so the progress bar in the
      // layout must carry that library's progressBar id to be found.
      id = com.razorpay.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_astromall;
      RecyclerView recyclerViewAstromall = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAstromall == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchET;
      EditText searchET = ViewBindings.findChildViewById(rootView, id);
      if (searchET == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      // Declared as a plain View, so any view with this id is accepted.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a different root type throws ClassCastException even
      // after every child was found.
      return new ProductListSearchBinding((RelativeLayout) rootView, backIV, imvCancel, noData,
          progressBar, recyclerViewAstromall, search, searchET, toolbar, view);
    }
    // For example, if searchET is found but toolbar is not, the message names toolbar and view is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
