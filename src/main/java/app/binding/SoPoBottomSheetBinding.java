/*
 * Declares the data-binding base type for the so_po_bottom_sheet layout: fourteen view references
 * that a concrete subclass fills through the protected constructor. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, which inflates the layout and returns the binding created for
 * it. The three-argument form supplies the default binding component. No child lookup or
 * missing-view check happens in this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.RobotoRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class SoPoBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ConstraintLayout bodyContainer;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final PoppinsMediumTextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final CircleImageView secondaryAvatarImage;

  @NonNull
  public final CircleImageView tertiaryAvatarImage;

  @NonNull
  public final RobotoRegularTextView primaryText;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final RobotoRegularTextView secondaryText;

  @NonNull
  public final RobotoRegularTextView tertiaryText;

  /**
   * Called only by a subclass. The component, root and local field count go to ViewDataBinding
   * unchanged. The fields are assigned without checks, so their non-null markings hold only if the
   * subclass passes real views.
   */
  protected SoPoBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeIcon, ConstraintLayout bodyContainer, ConstraintLayout bottomContainer,
      PoppinsMediumTextView titleText, ImageView icon, ProgressBar progressBar,
      ConstraintLayout footerContainer, CircleImageView avatarImage,
      CircleImageView secondaryAvatarImage, CircleImageView tertiaryAvatarImage,
      RobotoRegularTextView primaryText, ConstraintLayout topContainer,
      RobotoRegularTextView secondaryText, RobotoRegularTextView tertiaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeIcon = badgeIcon;
    this.bodyContainer = bodyContainer;
    this.bottomContainer = bottomContainer;
    this.titleText = titleText;
    this.icon = icon;
    this.progressBar = progressBar;
    this.footerContainer = footerContainer;
    this.avatarImage = avatarImage;
    this.secondaryAvatarImage = secondaryAvatarImage;
    this.tertiaryAvatarImage = tertiaryAvatarImage;
    this.primaryText = primaryText;
    this.topContainer = topContainer;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @NonNull
  public static SoPoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses whatever component DataBindingUtil holds as its default at call time, which is null if
    // none has been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SoPoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Parent and attachToParent are handed to inflateInternal rather than handled here, so
    // attaching follows the data binding library's inflation path instead of the explicit addView
    // used by the plain view bindings.
    return ViewDataBinding.<SoPoBottomSheetBinding>inflateInternal(inflater, R.layout.so_po_bottom_sheet, parent, attachToParent, component);
  }
}
