/*
 * Binds a list-item layout with a RelativeLayout root to the seven child views that the superclass
 * constructor takes, finding them all in one mapBindings pass using the table below. The binding
 * declares no variables and observes no fields, so its only state is mDirtyFlags. invalidateAll
 * sets the flag and requestRebind schedules a pass. hasPendingBindings reports true until
 * executeBindings clears the flag, and executeBindings writes to no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

public class AstroDetailsItemBindingImpl extends TrackingSublistBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns. Slots 1 to 7 are
     * listed here; slot 0 is the root, which the constructor casts to RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.teldetra_details, 1);
        sViewsWithIds.put(R.id.product_image, 2);
        sViewsWithIds.put(R.id.detailLL, 3);
        sViewsWithIds.put(R.id.tvProductName, 4);
        sViewsWithIds.put(R.id.tvQuantity, 5);
        sViewsWithIds.put(R.id.tvAmount, 6);
        sViewsWithIds.put(R.id.tvStatus, 7);
    }
    private final RelativeLayout rootLayout;

    public AstroDetailsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the array length: the root in slot 0 plus the seven ids in the table. An id added
        // to the table needs this count raised to match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AstroDetailsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. For
        // example, slot 2 (product_image) goes third as the ImageView, and slot 6 (tvAmount) goes
        // fourth. The 0 is the count of observed local fields, which agrees with onFieldChange
        // handling none.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[2]
            , (PoppinsRegularTextView) bindings[6]
            , (PoppinsMediumTextView) bindings[4]
            , (PoppinsRegularTextView) bindings[5]
            , (PoppinsRegularTextView) bindings[7]
            );
        // Clears the tag that mapping used on the root, and setRootTag then attaches this binding
        // to the root view.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Uses the same lock as invalidateAll and hasPendingBindings because a long write is not
        // guaranteed atomic across threads without it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
