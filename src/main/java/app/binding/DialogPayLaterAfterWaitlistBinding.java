/*
 * Gives typed access to the views of the dialog_pay_later_after_waitlist layout. inflate and
 * inflateAttached build the layout and pass its root to bind. bind can also be called directly on
 * an inflated root. bind looks up eleven children in a fixed order and returns an instance only if
 * all are present. Otherwise it throws a NullPointerException naming the first missing id. The
 * instance holds only these view references.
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
import com.calritro.customViews.RailwaysMediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class DialogPayLaterAfterWaitlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PoppinsMediumTextView teldetraName;

  @NonNull
  public final LinearLayout teldetraNameRL;

  @NonNull
  public final CircleImageView backgroundUserPic;

  @NonNull
  public final ImageView crossIv;

  @NonNull
  public final PoppinsMediumTextView payLaterHeadingText;

  @NonNull
  public final RelativeLayout payLaterTvRL;

  @NonNull
  public final RelativeLayout ratingRL;

  @NonNull
  public final RailwaysMediumTextView ratingTextView;

  @NonNull
  public final RelativeLayout relTeldetraPic;

  @NonNull
  public final ImageView starIv;

  @NonNull
  public final CircleImageView userPic;

  /**
   * Private, so instances are created only by bind after every lookup has returned non-null.
   */
  private DialogPayLaterAfterWaitlistBinding(@NonNull RelativeLayout rootView,
      @NonNull PoppinsMediumTextView teldetraName, @NonNull LinearLayout teldetraNameRL,
      @NonNull CircleImageView backgroundUserPic, @NonNull ImageView crossIv,
      @NonNull PoppinsMediumTextView payLaterHeadingText, @NonNull RelativeLayout payLaterTvRL,
      @NonNull RelativeLayout ratingRL, @NonNull RailwaysMediumTextView ratingTextView,
      @NonNull RelativeLayout relTeldetraPic, @NonNull ImageView starIv,
      @NonNull CircleImageView userPic) {
    this.rootView = rootView;
    this.teldetraName = teldetraName;
    this.teldetraNameRL = teldetraNameRL;
    this.backgroundUserPic = backgroundUserPic;
    this.crossIv = crossIv;
    this.payLaterHeadingText = payLaterHeadingText;
    this.payLaterTvRL = payLaterTvRL;
    this.ratingRL = ratingRL;
    this.ratingTextView = ratingTextView;
    this.relTeldetraPic = relTeldetraPic;
    this.starIv = starIv;
    this.userPic = userPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the path with no parent, so the inflater has no parent to build layout params from and
   * the root's layout attributes are not turned into LayoutParams; the root is also left detached.
   */
  @NonNull
  public static DialogPayLaterAfterWaitlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root by hand, because inflating attached would return the
   * parent rather than the root that bind needs. When attachToParent is true, parent must not be
   * null, since addView is called on it.
   */
  @NonNull
  public static DialogPayLaterAfterWaitlistBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay_later_after_waitlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayLaterAfterWaitlistBinding bind(@NonNull View rootView) {
    // Each lookup stores its id before searching, so a break out of the labelled block leaves id
    // naming the view that was not found. For example, if crossIv is missing, the three earlier
    // lookups succeed, the break fires with id equal to R.id.crossIv, and the exception names that
    // resource.
    int id;
    missingId: {
      id = R.id.teldetraName;
      // findChildViewById searches only the descendants of rootView; a view with this id but a
      // different class would throw ClassCastException instead of being reported as missing.
      PoppinsMediumTextView teldetraName = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (teldetraName == null) {
        break missingId;
      }

      id = R.id.teldetraNameRL;
      LinearLayout teldetraNameRL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (teldetraNameRL == null) {
        break missingId;
      }

      id = R.id.background_user_pic;
      CircleImageView backgroundUserPic = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundUserPic == null) {
        break missingId;
      }

      id = R.id.crossIv;
      ImageView crossIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crossIv == null) {
        break missingId;
      }

      id = R.id.payLaterHeadingText;
      PoppinsMediumTextView payLaterHeadingText = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (payLaterHeadingText == null) {
        break missingId;
      }

      id = R.id.payLaterTvRL;
      RelativeLayout payLaterTvRL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (payLaterTvRL == null) {
        break missingId;
      }

      id = R.id.ratingRL;
      RelativeLayout ratingRL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingRL == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      RailwaysMediumTextView ratingTextView = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.rel_teldetra_pic;
      RelativeLayout relTeldetraPic = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relTeldetraPic == null) {
        break missingId;
      }

      id = R.id.starIv;
      ImageView starIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starIv == null) {
        break missingId;
      }

      id = R.id.user_pic;
      CircleImageView userPic = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at this point, so a root of another type fails
      // here with ClassCastException, after all the children have been found.
      return new DialogPayLaterAfterWaitlistBinding((RelativeLayout) rootView, teldetraName,
          teldetraNameRL, backgroundUserPic, crossIv, payLaterHeadingText, payLaterTvRL, ratingRL,
          ratingTextView, relTeldetraPic, starIv, userPic);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
