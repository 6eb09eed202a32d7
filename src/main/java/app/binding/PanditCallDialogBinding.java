/*
 * Sets up a dialog layout for the data binding library. It maps 14 view ids to slots in the array
 * that mapBindings fills, with slot 0 holding the root. Those slots are handed to the
 * SoPoBottomSheetBinding superclass in a fixed argument order. It declares no variables and
 * observes no fields, so a rebind only clears the dirty flag. invalidateAll marks the binding
 * dirty and requests a rebind, and executeBindings resets the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.RobotoRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PanditCallDialogBinding extends SoPoBottomSheetBinding  {

    /**
     * Null because the layout declares no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child id to its index in the bindings array. Indexes run from 1 to 14 because
     * index 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancelImage, 1);
        sViewsWithIds.put(R.id.mainContainer, 2);
        sViewsWithIds.put(R.id.gradable_container, 3);
        sViewsWithIds.put(R.id.imageConstraint, 4);
        sViewsWithIds.put(R.id.panditImageViewBG, 5);
        sViewsWithIds.put(R.id.panditImageView, 6);
        sViewsWithIds.put(R.id.panditSideImageView, 7);
        sViewsWithIds.put(R.id.imgTextView, 8);
        sViewsWithIds.put(R.id.imv_user_close, 9);
        sViewsWithIds.put(R.id.textConstraint, 10);
        sViewsWithIds.put(R.id.tvName, 11);
        sViewsWithIds.put(R.id.tvName2, 12);
        sViewsWithIds.put(R.id.startButton, 13);
        sViewsWithIds.put(R.id.linear_progressBar, 14);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts as -1 so the binding counts as pending until invalidateAll or executeBindings
     * overwrites it.
     */
    private long mDirtyFlags = -1;

    public PanditCallDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots are the 14 mapped ids plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PanditCallDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are read by index, not in numeric order. For example, linear_progressBar,
        // which maps to index 14, is the sixth view argument, and mainContainer, at index 2, is
        // the seventh.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (PoppinsMediumTextView) bindings[8]
                , (ImageView) bindings[9]
                , (ProgressBar) bindings[14]
                , (ConstraintLayout) bindings[2]
                , (CircleImageView) bindings[6]
                , (CircleImageView) bindings[5]
                , (CircleImageView) bindings[7]
                , (RobotoRegularTextView) bindings[13]
                , (ConstraintLayout) bindings[10]
                , (RobotoRegularTextView) bindings[11]
                , (RobotoRegularTextView) bindings[12]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag once the array has been mapped, then setRootTag marks the root as
        // belonging to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so a fresh binding always runs
        // executeBindings at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under the lock on this, because the rebind can run
        // apart from the caller.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as handled without storing the value, since the layout has no
        // variables to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so executing the bindings only clears the flag.
        // hasPendingBindings returns false afterwards until invalidateAll is called again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
