/*
 * Abstract data-binding base for the tracking sub-list item layout. It holds final references to
 * the container, icon, label, heading, value and status views. Instances come from `inflate`,
 * which asks the data-binding runtime to inflate the item layout and cast the result to this type.
 * The runtime creates the concrete subclass, which fills these fields through the protected
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

public abstract class TrackingSublistBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final PoppinsRegularTextView label;

  @NonNull
  public final PoppinsMediumTextView heading;

  @NonNull
  public final PoppinsRegularTextView value;

  @NonNull
  public final PoppinsRegularTextView status;

  /**
   * Only a subclass can call this. It passes the component, root and local field count up to
   * ViewDataBinding and then stores the views the subclass found.
   */
  protected TrackingSublistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, LinearLayout detailsContainer, ImageView icon,
      PoppinsRegularTextView label, PoppinsMediumTextView heading, PoppinsRegularTextView value,
      PoppinsRegularTextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.detailsContainer = detailsContainer;
    this.icon = icon;
    this.label = label;
    this.heading = heading;
    this.value = value;
    this.status = status;
  }

  @NonNull
  public static TrackingSublistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default component set through DataBindingUtil, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TrackingSublistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only if the runtime maps this layout to a TrackingSublistBinding subclass;
    // otherwise it throws ClassCastException.
    return (TrackingSublistBinding)inflateInternal(inflater, R.layout.item_tracking_sublist, parent, attachToParent, component);
  }
}
