/*
 * Binds the search screen layout order_history_teldetra_search. inflate builds the hierarchy
 * without attaching it, optionally adds it to a parent, and passes it to bind. bind resolves each
 * required child in a fixed order and uses the root itself as container. It then either builds the
 * binding or throws with the name of the first absent id. Callers use the resulting final
 * references directly.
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
import com.calritro.customViews.PoppinsRegularTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds order_history_teldetra_search with a RelativeLayout root. All fields except container
 * are required children.
 */
public final class OrderHistoryTeldetraSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIcon;

  /**
   * The same object as the private rootView. bind assigns the cast root to both, so this field is
   * never looked up and can never be the missing view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView cancelIcon;

  /**
   * A plain View bound from R.id.view, so any view type with that id satisfies the lookup. It is
   * the last lookup in bind and the last constructor parameter, although it is declared earlier
   * among the fields.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final PoppinsRegularTextView noDataText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order differs from field order: container is fourth and divider is last, and the
   * call in bind follows the parameters. Several arguments share the ImageView type, so a swap
   * would compile silently.
   */
  private OrderHistoryTeldetraSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIcon, @NonNull ImageView cancelIcon,
      @NonNull RelativeLayout container, @NonNull PoppinsRegularTextView noDataText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ImageView searchIcon, @NonNull EditText searchEditText, @NonNull Toolbar toolbar,
      @NonNull View divider) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.container = container;
    this.cancelIcon = cancelIcon;
    this.divider = divider;
    this.noDataText = noDataText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchIcon = searchIcon;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryTeldetraSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryTeldetraSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, not the parent. The parent
    // only contributes layout parameters.
    View root = inflater.inflate(R.layout.order_history_teldetra_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryTeldetraSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.backIV;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.imv_cancel;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      // Cast without a lookup. A root that is not a RelativeLayout throws ClassCastException here,
      // before the remaining lookups run. id is left unchanged, so a later failure never reports
      // the root. Because this cast comes first, the cast in the return statement below cannot
      // fail.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.no_data;
      PoppinsRegularTextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // Resolved through com.razorpay.R instead of the app's own R, so the progress bar in the
      // layout must carry the id that library's resources declare.
      id = com.razorpay.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_astromall;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchET;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new OrderHistoryTeldetraSearchBinding((RelativeLayout) rootView, backIcon,
          cancelIcon, container, noDataText, progressBar, recyclerView, searchIcon, searchEditText,
          toolbar, divider);
    }
    // Reached only through a break. If, for example, the EditText is absent, id still holds
    // R.id.searchET and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
