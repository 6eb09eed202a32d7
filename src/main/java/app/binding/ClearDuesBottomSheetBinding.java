/*
 * Holds typed references to the 23 child views of a bottom-sheet layout with a RelativeLayout
 * root, so callers reach them as fields instead of searching the tree. inflate builds the tree and
 * passes its root to bind. bind looks up each id in a fixed order inside a labeled block. The
 * first null result breaks out with id still holding that view's id, and the code after the block
 * turns it into a resource name for the exception. The private constructor runs only when all 23
 * lookups succeed, so every public field of an instance is non-null.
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
import com.calritro.customViews.RailwayRegularTextView;
import com.calritro.customViews.RailwaysMediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ClearDuesBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout amountLL;

  @NonNull
  public final RailwaysMediumTextView amountTv;

  @NonNull
  public final ImageView arrowPayment;

  @NonNull
  public final RelativeLayout teldetraInfoRL;

  @NonNull
  public final PoppinsMediumTextView teldetraNameTv;

  /**
   * backgroundUserPic, gatewayIcon and userPic are all CircleImageView from the hdodenhof library
   * rather than plain ImageView.
   */
  @NonNull
  public final CircleImageView backgroundUserPic;

  @NonNull
  public final PoppinsRegularTextView btnPay;

  @NonNull
  public final ImageView cancelIv;

  /**
   * This is the only RailwayRegularTextView field; amountTv and tvPaymentGateway use
   * RailwaysMediumTextView, so the two types must not be swapped when casting.
   */
  @NonNull
  public final RailwayRegularTextView changeMethod;

  @NonNull
  public final RelativeLayout changeRL;

  @NonNull
  public final ImageView changeIcon;

  @NonNull
  public final PoppinsRegularTextView clearDuesDescTv;

  @NonNull
  public final PoppinsMediumTextView clearDuesHeadingTv;

  @NonNull
  public final RelativeLayout cvViewChat;

  @NonNull
  public final PoppinsRegularTextView dateTv;

  @NonNull
  public final CircleImageView gatewayIcon;

  @NonNull
  public final RelativeLayout payRL;

  @NonNull
  public final PoppinsRegularTextView payWith;

  @NonNull
  public final PoppinsRegularTextView paymentInfoTv;

  @NonNull
  public final RelativeLayout relContainer;

  @NonNull
  public final RailwaysMediumTextView tvPaymentGateway;

  @NonNull
  public final PoppinsRegularTextView tvViewChat;

  @NonNull
  public final CircleImageView userPic;

  /**
   * Private, so instances come only from bind after every lookup has passed. The parameters are in
   * the same order in which bind finds the views.
   */
  private ClearDuesBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout amountLL, @NonNull RailwaysMediumTextView amountTv,
      @NonNull ImageView arrowPayment, @NonNull RelativeLayout teldetraInfoRL,
      @NonNull PoppinsMediumTextView teldetraNameTv,
      @NonNull CircleImageView backgroundUserPic, @NonNull PoppinsRegularTextView btnPay,
      @NonNull ImageView cancelIv, @NonNull RailwayRegularTextView changeMethod,
      @NonNull RelativeLayout changeRL, @NonNull ImageView changeIcon,
      @NonNull PoppinsRegularTextView clearDuesDescTv,
      @NonNull PoppinsMediumTextView clearDuesHeadingTv, @NonNull RelativeLayout cvViewChat,
      @NonNull PoppinsRegularTextView dateTv, @NonNull CircleImageView gatewayIcon,
      @NonNull RelativeLayout payRL, @NonNull PoppinsRegularTextView payWith,
      @NonNull PoppinsRegularTextView paymentInfoTv, @NonNull RelativeLayout relContainer,
      @NonNull RailwaysMediumTextView tvPaymentGateway, @NonNull PoppinsRegularTextView tvViewChat,
      @NonNull CircleImageView userPic) {
    this.rootView = rootView;
    this.amountLL = amountLL;
    this.amountTv = amountTv;
    this.arrowPayment = arrowPayment;
    this.teldetraInfoRL = teldetraInfoRL;
    this.teldetraNameTv = teldetraNameTv;
    this.backgroundUserPic = backgroundUserPic;
    this.btnPay = btnPay;
    this.cancelIv = cancelIv;
    this.changeMethod = changeMethod;
    this.changeRL = changeRL;
    this.changeIcon = changeIcon;
    this.clearDuesDescTv = clearDuesDescTv;
    this.clearDuesHeadingTv = clearDuesHeadingTv;
    this.cvViewChat = cvViewChat;
    this.dateTv = dateTv;
    this.gatewayIcon = gatewayIcon;
    this.payRL = payRL;
    this.payWith = payWith;
    this.paymentInfoTv = paymentInfoTv;
    this.relContainer = relContainer;
    this.tvPaymentGateway = tvPaymentGateway;
    this.tvViewChat = tvViewChat;
    this.userPic = userPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ClearDuesBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearDuesBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater never attaches the root itself, while a non-null parent
    // still supplies layout params. With true, LayoutInflater would return the parent, and bind
    // would then search the wrong root.
    View root = inflater.inflate(R.layout.layout_clear_dues_bottom_sheet, parent, false);
    // Requires a non-null parent when attachToParent is true; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearDuesBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is named in the exception.
    int id;
    // Each break leaves the block with id set to the lookup that failed. Finishing the block
    // returns, so the lines after it run only on a failure.
    missingId: {
      // The lookup order decides which view is reported. If amountLL and btnPay are both absent,
      // the message names amountLL, because it is checked first.
      id = R.id.amountLL;
      LinearLayout amountLL = ViewBindings.findChildViewById(rootView, id);
      if (amountLL == null) {
        break missingId;
      }

      id = R.id.amountTv;
      RailwaysMediumTextView amountTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      // Some ids use underscores where the fields use camelCase: arrow_payment here, and also
      // background_user_pic, change_method, pay_with and user_pic.
      id = R.id.arrow_payment;
      ImageView arrowPayment = ViewBindings.findChildViewById(rootView, id);
      if (arrowPayment == null) {
        break missingId;
      }

      id = R.id.teldetraInfoRL;
      RelativeLayout teldetraInfoRL = ViewBindings.findChildViewById(rootView, id);
      if (teldetraInfoRL == null) {
        break missingId;
      }

      id = R.id.teldetraNameTv;
      PoppinsMediumTextView teldetraNameTv = ViewBindings.findChildViewById(rootView, id);
      if (teldetraNameTv == null) {
        break missingId;
      }

      id = R.id.background_user_pic;
      CircleImageView backgroundUserPic = ViewBindings.findChildViewById(rootView, id);
      if (backgroundUserPic == null) {
        break missingId;
      }

      id = R.id.btnPay;
      PoppinsRegularTextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cancelIv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.change_method;
      RailwayRegularTextView changeMethod = ViewBindings.findChildViewById(rootView, id);
      if (changeMethod == null) {
        break missingId;
      }

      id = R.id.changeRL;
      RelativeLayout changeRL = ViewBindings.findChildViewById(rootView, id);
      if (changeRL == null) {
        break missingId;
      }

      // The id is chnageIcon, while the field and constructor parameter are changeIcon. Renaming
      // the id in the layout means changing this reference too.
      id = R.id.chnageIcon;
      ImageView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.clearDuesDescTv;
      PoppinsRegularTextView clearDuesDescTv = ViewBindings.findChildViewById(rootView, id);
      if (clearDuesDescTv == null) {
        break missingId;
      }

      id = R.id.clearDuesHeadingTv;
      PoppinsMediumTextView clearDuesHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (clearDuesHeadingTv == null) {
        break missingId;
      }

      id = R.id.cvViewChat;
      RelativeLayout cvViewChat = ViewBindings.findChildViewById(rootView, id);
      if (cvViewChat == null) {
        break missingId;
      }

      id = R.id.dateTv;
      PoppinsRegularTextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.gatewayIcon;
      CircleImageView gatewayIcon = ViewBindings.findChildViewById(rootView, id);
      if (gatewayIcon == null) {
        break missingId;
      }

      id = R.id.payRL;
      RelativeLayout payRL = ViewBindings.findChildViewById(rootView, id);
      if (payRL == null) {
        break missingId;
      }

      id = R.id.pay_with;
      PoppinsRegularTextView payWith = ViewBindings.findChildViewById(rootView, id);
      if (payWith == null) {
        break missingId;
      }

      id = R.id.paymentInfoTv;
      PoppinsRegularTextView paymentInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoTv == null) {
        break missingId;
      }

      // The id is rel, but the view is stored as relContainer.
      id = R.id.rel;
      RelativeLayout relContainer = ViewBindings.findChildViewById(rootView, id);
      if (relContainer == null) {
        break missingId;
      }

      id = R.id.tvPaymentGateway;
      RailwaysMediumTextView tvPaymentGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentGateway == null) {
        break missingId;
      }

      id = R.id.tvViewChat;
      PoppinsRegularTextView tvViewChat = ViewBindings.findChildViewById(rootView, id);
      if (tvViewChat == null) {
        break missingId;
      }

      id = R.id.user_pic;
      CircleImageView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all 23 lookups have passed.
      return new ClearDuesBottomSheetBinding((RelativeLayout) rootView, amountLL, amountTv,
          arrowPayment, teldetraInfoRL, teldetraNameTv, backgroundUserPic, btnPay, cancelIv,
          changeMethod, changeRL, changeIcon, clearDuesDescTv, clearDuesHeadingTv, cvViewChat,
          dateTv, gatewayIcon, payRL, payWith, paymentInfoTv, relContainer, tvPaymentGateway,
          tvViewChat, userPic);
    }
    // getResourceName gives the full package:type/entry form of the failed id, so a missing btnPay
    // produces a message ending in id/btnPay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
