/*
 * Declares the nine views of the item_purchased_cart_astromall layout as final public fields on a
 * data-binding base class and leaves rebinding to a subclass. Callers get an instance through
 * inflate, which hands the layout resource to ViewDataBinding.inflateInternal. A subclass
 * constructor, such as PurchasedCartItemBindingImpl's, finds the views and passes them in, and
 * this constructor stores each one once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.RailwaysMediumTextView;

public abstract class ItemPurchasedCartAstromallBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout addressRL;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView recyclerViewPurchased;

  @NonNull
  public final RelativeLayout rlOrderShipmentStatus;

  @NonNull
  public final RelativeLayout rlTrackOrder;

  @NonNull
  public final PoppinsRegularTextView tvCreationTime;

  @NonNull
  public final PoppinsRegularTextView tvHelp;

  @NonNull
  public final PoppinsMediumTextView tvOrderId;

  @NonNull
  public final RailwaysMediumTextView tvShipmentStatus;

  /**
   * Protected so only subclasses can build it. _localFieldCount goes straight to ViewDataBinding
   * as the number of observable fields the subclass tracks; PurchasedCartItemBindingImpl passes 0.
   */
  protected ItemPurchasedCartAstromallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout addressRL, CardView cardView,
      RecyclerView recyclerViewPurchased, RelativeLayout rlOrderShipmentStatus,
      RelativeLayout rlTrackOrder, PoppinsRegularTextView tvCreationTime,
      PoppinsRegularTextView tvHelp, PoppinsMediumTextView tvOrderId,
      RailwaysMediumTextView tvShipmentStatus) {
    // Java requires super to run first, so the view fields are still null while the base
    // constructor executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressRL = addressRL;
    this.cardView = cardView;
    this.recyclerViewPurchased = recyclerViewPurchased;
    this.rlOrderShipmentStatus = rlOrderShipmentStatus;
    this.rlTrackOrder = rlTrackOrder;
    this.tvCreationTime = tvCreationTime;
    this.tvHelp = tvHelp;
    this.tvOrderId = tvOrderId;
    this.tvShipmentStatus = tvShipmentStatus;
  }

  /**
   * Uses DataBindingUtil's default component, which stays null unless the app installs one through
   * setDefaultComponent.
   */
  @NonNull
  public static ItemPurchasedCartAstromallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  public static ItemPurchasedCartAstromallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged. The returned object is still the binding for this
    // item layout, even when the view is attached to root.
    return ViewDataBinding.<ItemPurchasedCartAstromallBinding>inflateInternal(inflater, R.layout.item_purchased_cart_astromall, root, attachToRoot, component);
  }
}
