/*
 * Binds a chat message layout whose root is a ConstraintLayout to twenty-one typed fields: text
 * views, image views, two CircleImageViews, a CardView, layout containers and plain View fields.
 * inflate builds the view tree from paid_chat_received_prescription_layout and passes its root to
 * bind. bind looks up twenty child ids in a fixed order and either constructs the binding or
 * throws naming the first id it cannot find. rootContainer is not looked up; it is the root
 * itself, so it and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBindings;

/** Generated view binding for {@code paid_chat_received_prescription_layout} layout files. */
public final class PaidChatPrescriptionBinding implements ViewBinding {
  /**
   * The root view given to bind. It is the same instance as rootContainer.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final PoppinsMediumTextView allBtn;

  @NonNull
  public final PoppinsRegularTextView teldetraName;

  @NonNull
  public final CircleImageView backgroundUserPicCircle;

  @NonNull
  public final ConstraintLayout clCircularImageContainer;

  @NonNull
  public final PoppinsMediumTextView heading;

  /**
   * Its id constant comes from com.razorpay.R rather than the app's own R, so the layout's view
   * must carry the id that constant resolves to.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCardView;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final PoppinsMediumTextView label;

  /**
   * Declared as plain View, so bind accepts a view of any class with the id line, and no cast can
   * fail for this field.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineBelowProduct;

  @NonNull
  public final ConstraintLayout llMessageContent;

  /**
   * Not found by id. bind assigns the root itself here, so this field and getRoot refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final PoppinsMediumTextView price;

  @NonNull
  public final PoppinsRegularTextView price2;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final PoppinsRegularTextView subHeading;

  @NonNull
  public final ConstraintLayout subheadingConstraint;

  @NonNull
  public final ConstraintLayout suggestRemedyParent;

  @NonNull
  public final CircleImageView userPic;

  @NonNull
  public final View viewHighLight;

  private PaidChatPrescriptionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull PoppinsMediumTextView allBtn, @NonNull PoppinsRegularTextView teldetraName,
      @NonNull CircleImageView backgroundUserPicCircle,
      @NonNull ConstraintLayout clCircularImageContainer, @NonNull PoppinsMediumTextView heading,
      @NonNull ImageView image, @NonNull CardView imageCardView, @NonNull ImageView ivTail,
      @NonNull PoppinsMediumTextView label, @NonNull View line, @NonNull View lineBelowProduct,
      @NonNull ConstraintLayout llMessageContent, @NonNull ConstraintLayout rootContainer,
      @NonNull PoppinsMediumTextView price, @NonNull PoppinsRegularTextView price2,
      @NonNull RelativeLayout rlContent, @NonNull PoppinsRegularTextView subHeading,
      @NonNull ConstraintLayout subheadingConstraint,
      @NonNull ConstraintLayout suggestRemedyParent, @NonNull CircleImageView userPic,
      @NonNull View viewHighLight) {
    this.rootLayout = rootLayout;
    this.allBtn = allBtn;
    this.teldetraName = teldetraName;
    this.backgroundUserPicCircle = backgroundUserPicCircle;
    this.clCircularImageContainer = clCircularImageContainer;
    this.heading = heading;
    this.image = image;
    this.imageCardView = imageCardView;
    this.ivTail = ivTail;
    this.label = label;
    this.line = line;
    this.lineBelowProduct = lineBelowProduct;
    this.llMessageContent = llMessageContent;
    this.rootContainer = rootContainer;
    this.price = price;
    this.price2 = price2;
    this.rlContent = rlContent;
    this.subHeading = subHeading;
    this.subheadingConstraint = subheadingConstraint;
    this.suggestRemedyParent = suggestRemedyParent;
    this.userPic = userPic;
    this.viewHighLight = viewHighLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * layout parameters for the root. The root is then added by hand when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static PaidChatPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paid_chat_received_prescription_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If any child id is absent, bind throws here, after the tree has been inflated and possibly
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static PaidChatPrescriptionBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress. Each break leaves it at the failing id, so the
    // code after the labelled block can report it.
    int id;
    missingId: {
      id = R.id.all_btn;
      PoppinsMediumTextView allBtn = ViewBindings.findChildViewById(rootView, R.id.all_btn);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.teldetra_name;
      PoppinsRegularTextView teldetraName = ViewBindings.findChildViewById(rootView, R.id.teldetra_name);
      if (teldetraName == null) {
        break missingId;
      }

      id = R.id.background_user_pic_circle;
      CircleImageView backgroundUserPicCircle = ViewBindings.findChildViewById(rootView, R.id.background_user_pic_circle);
      if (backgroundUserPicCircle == null) {
        break missingId;
      }

      id = R.id.clCircularImageContainer;
      ConstraintLayout clCircularImageContainer = ViewBindings.findChildViewById(rootView, R.id.clCircularImageContainer);
      if (clCircularImageContainer == null) {
        break missingId;
      }

      id = R.id.heading;
      PoppinsMediumTextView heading = ViewBindings.findChildViewById(rootView, R.id.heading);
      if (heading == null) {
        break missingId;
      }

      // The same com.razorpay.R constant is stored in id, so if this view is absent the error
      // names that constant's resource.
      id = com.razorpay.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, com.razorpay.R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCardView;
      CardView imageCardView = ViewBindings.findChildViewById(rootView, R.id.imageCardView);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.ivTail;
      ImageView ivTail = ViewBindings.findChildViewById(rootView, R.id.ivTail);
      if (ivTail == null) {
        break missingId;
      }

      id = R.id.label;
      PoppinsMediumTextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        break missingId;
      }

      // No cast is involved for a plain View result, so only absence of the id can make this
      // lookup fail.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineBelowProduct;
      View lineBelowProduct = ViewBindings.findChildViewById(rootView, R.id.lineBelowProduct);
      if (lineBelowProduct == null) {
        break missingId;
      }

      id = R.id.llMessageContent;
      ConstraintLayout llMessageContent = ViewBindings.findChildViewById(rootView, R.id.llMessageContent);
      if (llMessageContent == null) {
        break missingId;
      }

      // The root is cast without a lookup and without updating id, so no break can occur here. A
      // root that is not a ConstraintLayout throws ClassCastException instead of the missing-view
      // error.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.price;
      PoppinsMediumTextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        break missingId;
      }

      id = R.id.price2;
      PoppinsRegularTextView price2 = ViewBindings.findChildViewById(rootView, R.id.price2);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, R.id.rlContent);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.subHeading;
      PoppinsRegularTextView subHeading = ViewBindings.findChildViewById(rootView, R.id.subHeading);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.subheadingConstraint;
      ConstraintLayout subheadingConstraint = ViewBindings.findChildViewById(rootView, R.id.subheadingConstraint);
      if (subheadingConstraint == null) {
        break missingId;
      }

      id = R.id.suggestRemedyParent;
      ConstraintLayout suggestRemedyParent = ViewBindings.findChildViewById(rootView, R.id.suggestRemedyParent);
      if (suggestRemedyParent == null) {
        break missingId;
      }

      id = R.id.user_pic;
      CircleImageView userPic = ViewBindings.findChildViewById(rootView, R.id.user_pic);
      if (userPic == null) {
        break missingId;
      }

      id = R.id.viewHighLight;
      View viewHighLight = ViewBindings.findChildViewById(rootView, R.id.viewHighLight);
      if (viewHighLight == null) {
        break missingId;
      }

      // rootView is cast a second time for rootLayout, so rootLayout and rootContainer end up
      // pointing at the same instance.
      return new PaidChatPrescriptionBinding((ConstraintLayout) rootView, allBtn, teldetraName,
          backgroundUserPicCircle, clCircularImageContainer, heading, image, imageCardView, ivTail,
          label, line, lineBelowProduct, llMessageContent, rootContainer, price, price2, rlContent,
          subHeading, subheadingConstraint, suggestRemedyParent, userPic, viewHighLight);
    }
    // Reached only through a break, so id holds the failing lookup. For example, if price was
    // found but price2 was not, the message names the price2 resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
