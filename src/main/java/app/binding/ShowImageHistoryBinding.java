/*
 * Binds the item_show_image_history layout, whose RelativeLayout root holds an image and a delete
 * icon, to typed fields. inflate builds the tree from that layout and passes it to bind. bind
 * finds both children or throws with the name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.paytm.pgsdk.R;

import androidx.viewbinding.ViewBindings;

public final class ShowImageHistoryBinding implements ViewBinding {
    public final ImageView imageView;
    public final ImageView ivDelete;
    private final RelativeLayout rootView;

    private ShowImageHistoryBinding(RelativeLayout rootView, ImageView imageView, ImageView ivDelete) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.ivDelete = ivDelete;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ShowImageHistoryBinding bind(View rootView) {
        // id tracks the view being looked up so the exception can name it. imageView is checked
        // first, so if both views are missing only imageView is reported.
        int id = R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
        if (imageView != null) {
            id = com.beldatix.calritro.R.id.ivDelete;
            ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, com.beldatix.calritro.R.id.ivDelete);
            if (ivDelete != null) {
                // The cast requires the root to be a RelativeLayout; any other root type throws
                // ClassCastException here.
                return new ShowImageHistoryBinding((RelativeLayout) rootView, imageView, ivDelete);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflated detached and then added to parent only on request; a true attachToParent needs a
     * non-null parent because addView is called on it.
     */
    public static ShowImageHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.beldatix.calritro.R.layout.item_show_image_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
