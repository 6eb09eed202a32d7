/*
 * Holds typed references to the twenty-five required child views of the
 * low_balance_pay_later_combined_layout layout, whose root is a RelativeLayout. The inflate
 * overloads build the view hierarchy and pass it to bind. bind looks up every child by resource id
 * and throws at the first one that is absent; when all are present, it passes them to the private
 * constructor. Callers read the public final fields directly and use getRoot to place the
 * hierarchy on screen. No field is reassigned after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

import androidx.viewbinding.ViewBindings;

public final class LowBalancePayLaterBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It stays private and is reached only through getRoot, which
   * returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.amountListLL, so the field name and the id name differ; search the layout by
   * the id, not by this name.
   */
  @NonNull
  public final LinearLayout amountList;

  @NonNull
  public final PoppinsRegularTextView amountsHeading;

  @NonNull
  public final PoppinsRegularTextView amountsSubHeading;

  @NonNull
  public final RelativeLayout teldetraRl;

  @NonNull
  public final RelativeLayout buttonLbsPayLater;

  /**
   * Looked up separately from buttonLbsPayLater by its own id, so removing either id from the
   * layout makes bind fail.
   */
  @NonNull
  public final PoppinsMediumTextView buttonLbsPayLaterText;

  @NonNull
  public final ConstraintLayout dividerView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final PoppinsMediumTextView headingPayLater;

  /**
   * Bound from R.id.ic_cancel; icDisconnect below maps the same way to R.id.ic_disconnect.
   */
  @NonNull
  public final ImageView icCancel;

  @NonNull
  public final ImageView icDisconnect;

  @NonNull
  public final ImageView logoImage;

  /**
   * Bound from R.id.oRText, whose capitalisation differs from this field's name.
   */
  @NonNull
  public final PoppinsRegularTextView orText;

  @NonNull
  public final PoppinsRegularTextView payLaterDescription;

  @NonNull
  public final PoppinsMediumTextView payLaterHeadingHeader;

  @NonNull
  public final FrameLayout payLaterLayout;

  @NonNull
  public final PoppinsRegularTextView payLaterSubHeadingHeader;

  /**
   * Bound from R.id.pointsRV. Nothing in this class sets an adapter on this list or on walletRv;
   * whoever holds the binding attaches them.
   */
  @NonNull
  public final RecyclerView pointsRv;

  @NonNull
  public final RelativeLayout quickRechargeRl;

  @NonNull
  public final PoppinsRegularTextView recommendedText;

  @NonNull
  public final LinearLayout recommendedTextHolder;

  @NonNull
  public final PoppinsRegularTextView subTitle;

  @NonNull
  public final ImageView tagImage;

  @NonNull
  public final RecyclerView walletRv;

  @NonNull
  public final CardView walletRvCard;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. The
   * argument order in bind must match this parameter list exactly, because many parameters share a
   * type and a swapped pair would still compile.
   */
  private LowBalancePayLaterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout amountList, @NonNull PoppinsRegularTextView amountsHeading,
      @NonNull PoppinsRegularTextView amountsSubHeading, @NonNull RelativeLayout teldetraRl,
      @NonNull RelativeLayout buttonLbsPayLater,
      @NonNull PoppinsMediumTextView buttonLbsPayLaterText,
      @NonNull ConstraintLayout dividerView, @NonNull RelativeLayout headerLayout,
      @NonNull PoppinsMediumTextView headingPayLater, @NonNull ImageView icCancel,
      @NonNull ImageView icDisconnect, @NonNull ImageView logoImage,
      @NonNull PoppinsRegularTextView orText, @NonNull PoppinsRegularTextView payLaterDescription,
      @NonNull PoppinsMediumTextView payLaterHeadingHeader, @NonNull FrameLayout payLaterLayout,
      @NonNull PoppinsRegularTextView payLaterSubHeadingHeader, @NonNull RecyclerView pointsRv,
      @NonNull RelativeLayout quickRechargeRl, @NonNull PoppinsRegularTextView recommendedText,
      @NonNull LinearLayout recommendedTextHolder, @NonNull PoppinsRegularTextView subTitle,
      @NonNull ImageView tagImage, @NonNull RecyclerView walletRv, @NonNull CardView walletRvCard) {
    this.rootView = rootView;
    this.amountList = amountList;
    this.amountsHeading = amountsHeading;
    this.amountsSubHeading = amountsSubHeading;
    this.teldetraRl = teldetraRl;
    this.buttonLbsPayLater = buttonLbsPayLater;
    this.buttonLbsPayLaterText = buttonLbsPayLaterText;
    this.dividerView = dividerView;
    this.headerLayout = headerLayout;
    this.headingPayLater = headingPayLater;
    this.icCancel = icCancel;
    this.icDisconnect = icDisconnect;
    this.logoImage = logoImage;
    this.orText = orText;
    this.payLaterDescription = payLaterDescription;
    this.payLaterHeadingHeader = payLaterHeadingHeader;
    this.payLaterLayout = payLaterLayout;
    this.payLaterSubHeadingHeader = payLaterSubHeadingHeader;
    this.pointsRv = pointsRv;
    this.quickRechargeRl = quickRechargeRl;
    this.recommendedText = recommendedText;
    this.recommendedTextHolder = recommendedTextHolder;
    this.subTitle = subTitle;
    this.tagImage = tagImage;
    this.walletRv = walletRv;
    this.walletRvCard = walletRvCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received. When inflate was called without
    // attaching, this is the view the caller must add to a parent.
    return rootView;
  }

  @NonNull
  public static LowBalancePayLaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root element's layout parameters are not
    // resolved against any container; the caller adds getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LowBalancePayLaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater would return the
    // parent instead of this layout's root, and bind would then search and cast the wrong view.
    // Here the parent only supplies layout parameters, and the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.low_balance_pay_later_combined_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowBalancePayLaterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves this labeled block, skips the return and reaches the throw below, with id
    // still set to the lookup that just failed.
    missingId: {
      // Example: if amountListLL and walletRvCard are both absent, this first check breaks with id
      // = R.id.amountListLL, so only that name appears in the exception.
      id = R.id.amountListLL;
      LinearLayout amountList = ViewBindings.findChildViewById(rootView, id);
      if (amountList == null) {
        break missingId;
      }

      id = R.id.amountsHeading;
      PoppinsRegularTextView amountsHeading = ViewBindings.findChildViewById(rootView, id);
      if (amountsHeading == null) {
        break missingId;
      }

      id = R.id.amountsSubHeading;
      PoppinsRegularTextView amountsSubHeading = ViewBindings.findChildViewById(rootView, id);
      if (amountsSubHeading == null) {
        break missingId;
      }

      id = R.id.teldetraRl;
      RelativeLayout teldetraRl = ViewBindings.findChildViewById(rootView, id);
      if (teldetraRl == null) {
        break missingId;
      }

      id = R.id.buttonLbsPayLater;
      RelativeLayout buttonLbsPayLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonLbsPayLater == null) {
        break missingId;
      }

      id = R.id.buttonLbsPayLaterText;
      PoppinsMediumTextView buttonLbsPayLaterText = ViewBindings.findChildViewById(rootView, id);
      if (buttonLbsPayLaterText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      ConstraintLayout dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headingPayLater;
      PoppinsMediumTextView headingPayLater = ViewBindings.findChildViewById(rootView, id);
      if (headingPayLater == null) {
        break missingId;
      }

      id = R.id.ic_cancel;
      ImageView icCancel = ViewBindings.findChildViewById(rootView, id);
      if (icCancel == null) {
        break missingId;
      }

      id = R.id.ic_disconnect;
      ImageView icDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (icDisconnect == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.oRText;
      PoppinsRegularTextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.payLaterDescription;
      PoppinsRegularTextView payLaterDescription = ViewBindings.findChildViewById(rootView, id);
      if (payLaterDescription == null) {
        break missingId;
      }

      id = R.id.payLaterHeadingHeader;
      PoppinsMediumTextView payLaterHeadingHeader = ViewBindings.findChildViewById(rootView, id);
      if (payLaterHeadingHeader == null) {
        break missingId;
      }

      id = R.id.payLaterLayout;
      FrameLayout payLaterLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLaterLayout == null) {
        break missingId;
      }

      id = R.id.payLaterSubHeadingHeader;
      PoppinsRegularTextView payLaterSubHeadingHeader = ViewBindings.findChildViewById(rootView, id);
      if (payLaterSubHeadingHeader == null) {
        break missingId;
      }

      id = R.id.pointsRV;
      RecyclerView pointsRv = ViewBindings.findChildViewById(rootView, id);
      if (pointsRv == null) {
        break missingId;
      }

      id = R.id.quickRechargeRl;
      RelativeLayout quickRechargeRl = ViewBindings.findChildViewById(rootView, id);
      if (quickRechargeRl == null) {
        break missingId;
      }

      id = R.id.recommendedText;
      PoppinsRegularTextView recommendedText = ViewBindings.findChildViewById(rootView, id);
      if (recommendedText == null) {
        break missingId;
      }

      id = R.id.recommendedTextHolder;
      LinearLayout recommendedTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (recommendedTextHolder == null) {
        break missingId;
      }

      id = R.id.subTitle;
      PoppinsRegularTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tagImage;
      ImageView tagImage = ViewBindings.findChildViewById(rootView, id);
      if (tagImage == null) {
        break missingId;
      }

      id = R.id.walletRv;
      RecyclerView walletRv = ViewBindings.findChildViewById(rootView, id);
      if (walletRv == null) {
        break missingId;
      }

      id = R.id.walletRvCard;
      CardView walletRvCard = ViewBindings.findChildViewById(rootView, id);
      if (walletRvCard == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all twenty-five children were found.
      return new LowBalancePayLaterBinding((RelativeLayout) rootView, amountList, amountsHeading,
          amountsSubHeading, teldetraRl, buttonLbsPayLater, buttonLbsPayLaterText, dividerView,
          headerLayout, headingPayLater, icCancel, icDisconnect, logoImage, orText,
          payLaterDescription, payLaterHeadingHeader, payLaterLayout, payLaterSubHeadingHeader,
          pointsRv, quickRechargeRl, recommendedText, recommendedTextHolder, subTitle, tagImage,
          walletRv, walletRvCard);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so bind and both inflate overloads can fail at run time
    // without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
