/*
 * Concrete data binding for the shipment-tracking layout, built on the TrackingItemBinding base,
 * which receives the five child views. A static table maps five view ids to slots 1 to 5 of the
 * array that `mapBindings` fills, and slot 0 holds the LinearLayout root. A single dirty-flag word
 * tracks pending work. `invalidateAll` marks it dirty and requests a rebind, and `executeBindings`
 * clears it. Because this layout declares no variables or observed fields, binding only resets the
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beldatix.calritro.R;

public class ShipmentTrackingBinding extends TrackingItemBinding {

    /**
     * Set to null in the static block below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the `bindings` array. For example `tvHeading` lands in slot 1,
        // which the constructor passes to the base as a PoppinsMediumTextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHeading, 1);
        sViewsWithIds.put(R.id.recyclerViewTrackingItems, 2);
        sViewsWithIds.put(R.id.tvShippingStatus, 3);
        sViewsWithIds.put(R.id.tvTrackingLink, 4);
        sViewsWithIds.put(R.id.tvNoShipment, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout shipmentRoot;

    public ShipmentTrackingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 6 covers the root in slot 0 plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ShipmentTrackingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must agree with the slot table. Slot 2 is the RecyclerView, 1 the heading, 5
        // the no-shipment text, 3 the status and 4 the link, and 0 is passed as the local field
        // count.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.calritro.customViews.PoppinsMediumTextView) bindings[1]
            , (com.calritro.customViews.PoppinsMediumTextView) bindings[5]
            , (com.calritro.customViews.PoppinsRegularTextView) bindings[3]
            , (com.calritro.customViews.PoppinsRegularTextView) bindings[4]
            );
        this.shipmentRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout gave the root after `mapBindings` has read it, and
        // `setRootTag` then records this binding on the root.
        this.shipmentRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A value of 1 is enough to make `hasPendingBindings` true until `executeBindings`
                // resets it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
