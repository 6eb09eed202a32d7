/*
 * Holds typed references to the thirteen child views of a toolbar layout whose root is a
 * FrameLayout, so callers reach them through fields instead of repeated id lookups. The static
 * bind method is the only caller of the private constructor. It looks up each id under the given
 * root in a fixed order, then either passes every found view to the constructor or throws naming
 * the first id it could not find. Instances never change after construction, and getRoot returns
 * the same root view that bind received.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.RailwayRegularTextView;
import com.calritro.customViews.RailwaysMediumTextView;

import androidx.viewbinding.ViewBindings;

/** Generated view binding for the toolbar included in {@code teldetra_product_list}. */
public final class FilterToolbarBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to FrameLayout and exposed through getRoot as the
   * ViewBinding contract requires.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final RailwaysMediumTextView creditPoint;

  @NonNull
  public final ImageView filterIv;

  @NonNull
  public final ImageView filterIvNew;

  @NonNull
  public final LinearLayout filterToolbar;

  @NonNull
  public final ImageView imvFilterDot;

  @NonNull
  public final ImageView imvLanguageIcon;

  /**
   * Filled from the id imv_search, which does not match the field name, so renaming that id in the
   * layout breaks the lookup in bind.
   */
  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView messageIv;

  @NonNull
  public final ImageView notificationIv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the id toolbarTV, whose capitalisation differs from the field name.
   */
  @NonNull
  public final RailwayRegularTextView toolbarTv;

  @NonNull
  public final ImageView walletIcon;

  @NonNull
  public final RelativeLayout walletRlTool;

  private FilterToolbarBinding(@NonNull FrameLayout rootLayout,
      @NonNull RailwaysMediumTextView creditPoint, @NonNull ImageView filterIv,
      @NonNull ImageView filterIvNew, @NonNull LinearLayout filterToolbar,
      @NonNull ImageView imvFilterDot, @NonNull ImageView imvLanguageIcon,
      @NonNull ImageView searchIcon, @NonNull ImageView messageIv,
      @NonNull ImageView notificationIv, @NonNull Toolbar toolbar,
      @NonNull RailwayRegularTextView toolbarTv, @NonNull ImageView walletIcon,
      @NonNull RelativeLayout walletRlTool) {
    this.rootLayout = rootLayout;
    this.creditPoint = creditPoint;
    this.filterIv = filterIv;
    this.filterIvNew = filterIvNew;
    this.filterToolbar = filterToolbar;
    this.imvFilterDot = imvFilterDot;
    this.imvLanguageIcon = imvLanguageIcon;
    this.searchIcon = searchIcon;
    this.messageIv = messageIv;
    this.notificationIv = notificationIv;
    this.toolbar = toolbar;
    this.toolbarTv = toolbarTv;
    this.walletIcon = walletIcon;
    this.walletRlTool = walletRlTool;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * There is no inflate method here. This binding is built from a view already inflated inside
   * another layout, as TeldetraProductListBinding does with its tool include. Every view below
   * must exist under rootView, or a NullPointerException names the first one missing.
   */
  @NonNull
  public static FilterToolbarBinding bind(@NonNull View rootView) {
    // id is assigned just before each search, so after a failed lookup breaks out of the block it
    // still holds the id of the view that was not found, ready for the error message.
    int id;
    // Every failed lookup breaks out of this labelled block, and the return inside it runs only
    // when all thirteen lookups succeed. Because the lookups run in this order, the error reports
    // the earliest absent view: with both credit_point and toolbar absent, the message names
    // credit_point.
    missingId: {
      id = R.id.credit_point;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // fails here with ClassCastException instead of returning null.
      RailwaysMediumTextView creditPoint = ViewBindings.findChildViewById(rootView, R.id.credit_point);
      if (creditPoint == null) {
        break missingId;
      }

      id = R.id.filter_iv;
      ImageView filterIv = ViewBindings.findChildViewById(rootView, R.id.filter_iv);
      if (filterIv == null) {
        break missingId;
      }

      id = R.id.filter_ivNew;
      ImageView filterIvNew = ViewBindings.findChildViewById(rootView, R.id.filter_ivNew);
      if (filterIvNew == null) {
        break missingId;
      }

      id = R.id.filter_toolbar;
      LinearLayout filterToolbar = ViewBindings.findChildViewById(rootView, R.id.filter_toolbar);
      if (filterToolbar == null) {
        break missingId;
      }

      id = R.id.imv_filter_dot;
      ImageView imvFilterDot = ViewBindings.findChildViewById(rootView, R.id.imv_filter_dot);
      if (imvFilterDot == null) {
        break missingId;
      }

      id = R.id.imv_language_icon;
      ImageView imvLanguageIcon = ViewBindings.findChildViewById(rootView, R.id.imv_language_icon);
      if (imvLanguageIcon == null) {
        break missingId;
      }

      id = R.id.imv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, R.id.imv_search);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.message_iv;
      ImageView messageIv = ViewBindings.findChildViewById(rootView, R.id.message_iv);
      if (messageIv == null) {
        break missingId;
      }

      id = R.id.notification_iv;
      ImageView notificationIv = ViewBindings.findChildViewById(rootView, R.id.notification_iv);
      if (notificationIv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTV;
      RailwayRegularTextView toolbarTv = ViewBindings.findChildViewById(rootView, R.id.toolbarTV);
      if (toolbarTv == null) {
        break missingId;
      }

      id = R.id.wallet_icon;
      ImageView walletIcon = ViewBindings.findChildViewById(rootView, R.id.wallet_icon);
      if (walletIcon == null) {
        break missingId;
      }

      id = R.id.wallet_rl_tool;
      RelativeLayout walletRlTool = ViewBindings.findChildViewById(rootView, R.id.wallet_rl_tool);
      if (walletRlTool == null) {
        break missingId;
      }

      // The cast requires the toolbar layout's top view to be a FrameLayout. Any other root type
      // throws ClassCastException here, and only after all thirteen lookups have passed.
      return new FilterToolbarBinding((FrameLayout) rootView, creditPoint, filterIv, filterIvNew,
          filterToolbar, imvFilterDot, imvLanguageIcon, searchIcon, messageIv, notificationIv,
          toolbar, toolbarTv, walletIcon, walletRlTool);
    }
    // getResourceName turns the int id into its full resource name, so the message shows the
    // layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
