/*
 * Binds the paywall bottom sheet layout: price texts, a currency symbol, a call-to-action button
 * and its label, a back layout, and package info, trial, footer, subtitle and title texts under a
 * LinearLayout root. The one-argument inflate forwards to the three-argument form with no parent,
 * which inflates and then calls bind. bind finds eleven children by ID in order and throws naming
 * the first one absent. Unlike the other IDs, the title's ID comes from the com.razorpay R class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.PoppinsSemiBoldTextView;
import androidx.viewbinding.ViewBindings;

public final class PaywallBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PoppinsRegularTextView actualPrice;

  /**
   * A LinearLayout acting as the button; bind finds it under R.id.btnCta.
   */
  @NonNull
  public final LinearLayout ctaButton;

  @NonNull
  public final PoppinsMediumTextView ctaText;

  @NonNull
  public final PoppinsSemiBoldTextView currencySymbol;

  @NonNull
  public final PoppinsSemiBoldTextView finalPrice;

  /**
   * Found under R.id.llBack.
   */
  @NonNull
  public final LinearLayout backLayout;

  /**
   * Found under R.id.packageInfoTextConfig, not an ID matching the field name.
   */
  @NonNull
  public final PoppinsRegularTextView packageInfoText;

  @NonNull
  public final PoppinsRegularTextView paywallFooter;

  @NonNull
  public final PoppinsMediumTextView paywallTrial;

  @NonNull
  public final PoppinsRegularTextView subtitle;

  /**
   * Found under an ID from the com.razorpay resource class rather than the app's own R.
   */
  @NonNull
  public final PoppinsMediumTextView title;

  private PaywallBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull PoppinsRegularTextView actualPrice, @NonNull LinearLayout ctaButton,
      @NonNull PoppinsMediumTextView ctaText, @NonNull PoppinsSemiBoldTextView currencySymbol,
      @NonNull PoppinsSemiBoldTextView finalPrice, @NonNull LinearLayout backLayout,
      @NonNull PoppinsRegularTextView packageInfoText,
      @NonNull PoppinsRegularTextView paywallFooter, @NonNull PoppinsMediumTextView paywallTrial,
      @NonNull PoppinsRegularTextView subtitle, @NonNull PoppinsMediumTextView title) {
    this.rootView = rootView;
    this.actualPrice = actualPrice;
    this.ctaButton = ctaButton;
    this.ctaText = ctaText;
    this.currencySymbol = currencySymbol;
    this.finalPrice = finalPrice;
    this.backLayout = backLayout;
    this.packageInfoText = packageInfoText;
    this.paywallFooter = paywallFooter;
    this.paywallTrial = paywallTrial;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the attach branch never runs, and the root's
    // own layout attributes have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attachToRoot false only lets the inflater derive layout params; the
    // root stays unattached.
    View root = inflater.inflate(R.layout.paywall_bottom_sheet, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallBottomSheetBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Eleven lookups follow; if finalPrice and paywallTrial are both absent, for example, the
    // check for finalPrice breaks first, so only finalPrice is named.
    missingId: {
      id = R.id.actualPrice;
      PoppinsRegularTextView actualPrice = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.actualPrice);
      if (actualPrice == null) {
        break missingId;
      }

      id = R.id.btnCta;
      LinearLayout ctaButton = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btnCta);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.ctaText;
      PoppinsMediumTextView ctaText = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, R.id.ctaText);
      if (ctaText == null) {
        break missingId;
      }

      id = R.id.currencySymbol;
      PoppinsSemiBoldTextView currencySymbol = (PoppinsSemiBoldTextView) ViewBindings.findChildViewById(rootView, R.id.currencySymbol);
      if (currencySymbol == null) {
        break missingId;
      }

      id = R.id.finalPrice;
      PoppinsSemiBoldTextView finalPrice = (PoppinsSemiBoldTextView) ViewBindings.findChildViewById(rootView, R.id.finalPrice);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llBack);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.packageInfoTextConfig;
      PoppinsRegularTextView packageInfoText = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.packageInfoTextConfig);
      if (packageInfoText == null) {
        break missingId;
      }

      id = R.id.paywallFooter;
      PoppinsRegularTextView paywallFooter = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.paywallFooter);
      if (paywallFooter == null) {
        break missingId;
      }

      id = R.id.paywallTrial;
      PoppinsMediumTextView paywallTrial = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, R.id.paywallTrial);
      if (paywallTrial == null) {
        break missingId;
      }

      id = R.id.subtitle;
      PoppinsRegularTextView subtitle = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      // The ID comes from com.razorpay.R, so the inflated layout must carry that exact ID value on
      // this view; on failure the reported name also comes from this ID.
      id = com.razorpay.R.id.title;
      PoppinsMediumTextView title = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, com.razorpay.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a root of another type throws ClassCastException
      // after all lookups passed.
      return new PaywallBottomSheetBinding((LinearLayout) rootView, actualPrice, ctaButton, ctaText,
          currencySymbol, finalPrice, backLayout, packageInfoText, paywallFooter, paywallTrial,
          subtitle, title);
    }
    // getResourceName turns the stored int back into its package:type/entry name, for instance
    // ending in id/btnCta when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
