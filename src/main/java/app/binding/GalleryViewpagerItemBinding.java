/*
 * Gives typed access to the single TouchImageView in the gallery_viewpager_item layout. inflate
 * builds the layout and passes its root to bind. bind finds the image view by id and returns the
 * binding, or throws a NullPointerException naming the id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.paytm.pgsdk.R;
import com.calritro.activities.TouchImageView;

import androidx.viewbinding.ViewBindings;

public final class GalleryViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchImageView imageView;

  private GalleryViewpagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added separately, so bind always gets the item root and not the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(com.beldatix.calritro.R.layout.gallery_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryViewpagerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id comes from the R class imported at the top, while inflate names the layout through
      // a fully qualified R; the lookup succeeds only if this id is the one the image view has in
      // the inflated layout.
      id = R.id.imageView;
      TouchImageView imageView = (TouchImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException
      // rather than the missing-view exception.
      return new GalleryViewpagerItemBinding((RelativeLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
