/*
 * Concrete subclass of ItemPurchasedCartAstromallBinding. It maps the CardView root and eight
 * child views in one mapBindings pass and passes them to the superclass constructor. It declares
 * no variables or observed fields, so its only state is the dirty flag. The constructor sets the
 * flag through invalidateAll, and requestRebind schedules executeBindings, which clears the flag
 * without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.RailwaysMediumTextView;

public class PurchasedCartItemBindingImpl extends ItemPurchasedCartAstromallBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps eight child ids to slots 1 to 8. Slot 0 is the root CardView, which needs no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvOrderId, 1);
        sViewsWithIds.put(R.id.tvCreationTime, 2);
        sViewsWithIds.put(R.id.tvHelp, 3);
        sViewsWithIds.put(R.id.addressRL, 4);
        sViewsWithIds.put(R.id.recyclerViewPurchased, 5);
        sViewsWithIds.put(R.id.rlTrackOrder, 6);
        sViewsWithIds.put(R.id.rlOrderShipmentStatus, 7);
        sViewsWithIds.put(R.id.tvShipmentStatus, 8);
    }

    public PurchasedCartItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus the eight table entries. The count must grow with the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PurchasedCartItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, addressRL
        // from slot 4 comes first, and the root from slot 0 becomes cardView in second place.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (CardView) bindings[0]
            , (RecyclerView) bindings[5]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[6]
            , (PoppinsRegularTextView) bindings[2]
            , (PoppinsRegularTextView) bindings[3]
            , (PoppinsMediumTextView) bindings[1]
            , (RailwaysMediumTextView) bindings[8]
            );
        // cardView is the root here, so this clears the root's tag before setRootTag stores the
        // binding on it.
        this.cardView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, because this class has no variable fields to
        // set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every localFieldId, including 0, yields false, so no field change ever triggers a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Uses the same lock as invalidateAll and hasPendingBindings because a long assignment is
        // not guaranteed atomic across threads without it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
