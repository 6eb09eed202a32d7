/*
 * Binds the po_full_screen layout: a RelativeLayout holding a brand text, a generate button,
 * explore-more and start-free texts, a logo icon and a nested RelativeLayout. inflate creates the
 * tree and passes it to bind, which resolves six children by ID in order and throws naming the
 * first absent one. The container field is the root itself, so getRoot and container return the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class PoFullScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.raldevo_text.
   */
  @NonNull
  public final PoppinsRegularTextView brandText;

  /**
   * A LinearLayout found under R.id.btn_generate_horoscope.
   */
  @NonNull
  public final LinearLayout generateButton;

  @NonNull
  public final PoppinsMediumTextView exploreMoreText;

  @NonNull
  public final ImageView logoIcon;

  /**
   * Found under R.id.ll_new_kundli but typed as RelativeLayout, so the layout must use that class
   * for this ID or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout newKundliLayout;

  /**
   * The root itself, assigned in bind by a cast rather than a lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final PoppinsMediumTextView startFreeText;

  private PoFullScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull PoppinsRegularTextView brandText, @NonNull LinearLayout generateButton,
      @NonNull PoppinsMediumTextView exploreMoreText, @NonNull ImageView logoIcon,
      @NonNull RelativeLayout newKundliLayout, @NonNull RelativeLayout container,
      @NonNull PoppinsMediumTextView startFreeText) {
    this.rootView = rootView;
    this.brandText = brandText;
    this.generateButton = generateButton;
    this.exploreMoreText = exploreMoreText;
    this.logoIcon = logoIcon;
    this.newKundliLayout = newKundliLayout;
    this.container = container;
    this.startFreeText = startFreeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the attach branch below is never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; it is not attached here.
    View root = inflater.inflate(R.layout.po_full_screen, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoFullScreenBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // The first failed check breaks here with id still set to that lookup's ID; success returns
    // inside the block.
    missingId: {
      id = R.id.raldevo_text;
      PoppinsRegularTextView brandText = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.raldevo_text);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.btn_generate_horoscope;
      LinearLayout generateButton = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_generate_horoscope);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.exploreMoreTv;
      PoppinsMediumTextView exploreMoreText = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, R.id.exploreMoreTv);
      if (exploreMoreText == null) {
        break missingId;
      }

      id = R.id.iconLogo;
      ImageView logoIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconLogo);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.ll_new_kundli;
      RelativeLayout newKundliLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_new_kundli);
      if (newKundliLayout == null) {
        break missingId;
      }

      // No lookup and no id update: the root is the container, so a missing view cannot occur at
      // this step.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.startFreeTv;
      PoppinsMediumTextView startFreeText = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, R.id.startFreeTv);
      if (startFreeText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded.
      return new PoFullScreenBinding((RelativeLayout) rootView, brandText, generateButton,
          exploreMoreText, logoIcon, newKundliLayout, container, startFreeText);
    }
    // If startFreeTv is absent, the last check breaks with id equal to R.id.startFreeTv and its
    // resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
