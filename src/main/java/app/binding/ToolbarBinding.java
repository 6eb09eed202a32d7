/*
 * Gives typed access to the views of a toolbar subtree that has already been inflated, such as the
 * view that ProductIntakeBinding finds at R.id.tool. bind searches each child id beneath the given
 * root in a fixed order. It either throws, naming the first id it cannot find, or builds the
 * binding through the private constructor. The class has no inflate method, so bind is the only
 * way to get an instance.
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

/**
 * Instances are immutable. getRoot exposes the FrameLayout that the toolbar was bound from.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;


  @NonNull
  public final ImageView copyIcon;

  /**
   * A text view rather than an icon, bound from R.id.credit_point.
   */
  @NonNull
  public final RailwaysMediumTextView creditPoint;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final ImageView notificationIcon;

  /**
   * The RelativeLayout at R.id.notification, a separate view from notificationIcon, which comes
   * from R.id.notification_iv.
   */
  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RelativeLayout shareToolLayout;

  /**
   * Found by id beneath the root, so the root and this Toolbar are different views.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarHolder;

  @NonNull
  public final RailwayRegularTextView toolbarTitle;

  @NonNull
  public final ImageView walletIcon;

  @NonNull
  public final RelativeLayout walletLayout;

  /**
   * The parameter order differs from the field order: searchIcon comes before messageIcon, and
   * notificationLayout before notificationIcon. The call in bind follows the parameters. Since
   * eight of them are ImageView, a swapped pair still compiles.
   */
  private ToolbarBinding(@NonNull FrameLayout rootView, @NonNull ImageView copyIcon,
      @NonNull RailwaysMediumTextView creditPoint, @NonNull ImageView deleteIcon,
      @NonNull ImageView languageIcon, @NonNull ImageView searchIcon,
      @NonNull ImageView messageIcon, @NonNull RelativeLayout notificationLayout,
      @NonNull ImageView notificationIcon, @NonNull ImageView shareIcon,
      @NonNull RelativeLayout shareToolLayout, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarHolder, @NonNull RailwayRegularTextView toolbarTitle,
      @NonNull ImageView walletIcon, @NonNull RelativeLayout walletLayout) {
    this.rootView = rootView;
    this.copyIcon = copyIcon;
    this.creditPoint = creditPoint;
    this.deleteIcon = deleteIcon;
    this.languageIcon = languageIcon;
    this.messageIcon = messageIcon;
    this.notificationIcon = notificationIcon;
    this.notificationLayout = notificationLayout;
    this.searchIcon = searchIcon;
    this.shareIcon = shareIcon;
    this.shareToolLayout = shareToolLayout;
    this.toolbar = toolbar;
    this.toolbarHolder = toolbarHolder;
    this.toolbarTitle = toolbarTitle;
    this.walletIcon = walletIcon;
    this.walletLayout = walletLayout;
  }

  /**
   * Returns the FrameLayout that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes each required id to ViewBindings.findChildViewById with rootView. A null result for any of the fifteen ids ends
   * in an exception, so a partial binding is never returned. rootView must be a FrameLayout, but
   * that cast is only reached after every id has been found.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup and is reported by its resource name.
    int id;
    // The lookup order decides what is reported. If both delete_iv and wallet_icon are missing,
    // the exception names only delete_iv.
    missingId: {
      id = R.id.copy_iv;
      ImageView copyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.credit_point;
      RailwaysMediumTextView creditPoint = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (creditPoint == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.imv_language_icon;
      ImageView languageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.imv_search;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.message_iv;
      ImageView messageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.notification;
      RelativeLayout notificationLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notification_iv;
      ImageView notificationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_rl_tool;
      RelativeLayout shareToolLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareToolLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarHolder;
      LinearLayout toolbarHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarHolder == null) {
        break missingId;
      }

      id = R.id.toolbarTV;
      RailwayRegularTextView toolbarTitle = (RailwayRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.wallet_icon;
      ImageView walletIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      id = R.id.wallet_rl_tool;
      RelativeLayout walletLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the field order, so searchIcon
      // precedes messageIcon here.
      return new ToolbarBinding((FrameLayout) rootView, copyIcon, creditPoint, deleteIcon,
          languageIcon, searchIcon, messageIcon, notificationLayout, notificationIcon, shareIcon,
          shareToolLayout, toolbar, toolbarHolder, toolbarTitle, walletIcon, walletLayout);
    }
    // For an absent copy_iv, the message ends in :id/copy_iv. When this runs from
    // ProductIntakeBinding.bind, the toolbar child's name is reported, not tool.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
