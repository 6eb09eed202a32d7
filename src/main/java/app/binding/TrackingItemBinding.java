/*
 * Declares the view fields of the item_tracking data-binding layout: a RecyclerView and four
 * styled text views. The class is abstract. inflate asks ViewDataBinding.inflateInternal to build
 * the layout, which returns the concrete binding class for it, and casts the result to this type.
 * The two inflate overloads differ only in the binding component they supply.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

public abstract class TrackingItemBinding extends ViewDataBinding {
    public final PoppinsRegularTextView detailLabel;
    public final PoppinsRegularTextView footerLabel;
    public final PoppinsMediumTextView primaryLabel;
    public final RecyclerView recyclerView;
    public final PoppinsMediumTextView secondaryLabel;

    /**
     * Protected so that the concrete class for this layout is the caller. It hands the component,
     * root and local field count to ViewDataBinding before storing the views.
     */
    protected TrackingItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, PoppinsMediumTextView primaryLabel, PoppinsMediumTextView secondaryLabel, PoppinsRegularTextView detailLabel, PoppinsRegularTextView footerLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.detailLabel = detailLabel;
        this.footerLabel = footerLabel;
    }

    /**
     * Uses whatever default component DataBindingUtil currently holds, so binding adapters resolve
     * through that component.
     */
    public static TrackingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TrackingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on inflateInternal returning the class built for item_tracking.
        // attachToRoot is passed through, so attaching the view is left to the framework.
        return (TrackingItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_tracking, root, attachToRoot, component);
    }
}
