/*
 * Binds the item_tarot_reading_card layout, whose FrameLayout root holds a single image, so
 * callers reach that image without a lookup. inflate builds the tree and forwards it to bind,
 * which either builds the binding or throws naming cardImage.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;

import androidx.viewbinding.ViewBindings;

public final class TarotCardBinding implements ViewBinding {
    public final ImageView cardImage;
    private final FrameLayout rootView;

    private TarotCardBinding(FrameLayout rootView, ImageView cardImage) {
        this.rootView = rootView;
        this.cardImage = cardImage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * With only one required child there is no id tracking; the error message names cardImage
     * directly.
     */
    public static TarotCardBinding bind(View rootView) {
        ImageView cardImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cardImage);
        if (cardImage != null) {
            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new TarotCardBinding((FrameLayout) rootView, cardImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardImage)));
    }

    /**
     * attachToParent true adds the inflated root to parent, which must then be non-null.
     */
    public static TarotCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tarot_reading_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
