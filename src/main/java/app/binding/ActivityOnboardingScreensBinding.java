/*
 * Holds typed references to the views of the onboarding layout: a pager for the screens, four dot
 * views, skip and next texts with their holder, and an indicator row. Callers either inflate the
 * layout, which then binds it, or pass an already inflated root to bind. bind looks up each
 * required child by ID and throws at the first one it cannot find, so a returned instance has
 * every looked-up field set. The container field and getRoot's result are the same
 * ConstraintLayout object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import androidx.viewbinding.ViewBindings;

public final class ActivityOnboardingScreensBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout pageIndicators;

  /**
   * Same object as rootView, not a separate child; bind assigns it by casting the root rather than
   * by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout nextButtonHolder;

  @NonNull
  public final PoppinsMediumTextView nextText;

  @NonNull
  public final PoppinsMediumTextView skipText;

  /**
   * dot1 to dot4 are kept as plain View with no cast, so any view type under those IDs is
   * accepted.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  @NonNull
  public final ViewPager2 screenPager;

  private ActivityOnboardingScreensBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout pageIndicators, @NonNull ConstraintLayout container,
      @NonNull LinearLayout nextButtonHolder, @NonNull PoppinsMediumTextView nextText,
      @NonNull PoppinsMediumTextView skipText, @NonNull View dot1, @NonNull View dot2,
      @NonNull View dot3, @NonNull View dot4, @NonNull ViewPager2 screenPager) {
    this.rootView = rootView;
    this.pageIndicators = pageIndicators;
    this.container = container;
    this.nextButtonHolder = nextButtonHolder;
    this.nextText = nextText;
    this.skipText = skipText;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.screenPager = screenPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingScreensBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout attributes from the XML
    // have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it; adding is left to the next step.
    View root = inflater.inflate(R.layout.activity_onboarding_screens, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingScreensBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first missing view breaks out of this block; because
    // success returns from inside it, the lines after the block run only on failure.
    missingId: {
      id = R.id.llPageIndicators;
      LinearLayout pageIndicators = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llPageIndicators);
      if (pageIndicators == null) {
        break missingId;
      }

      // The root is the container itself, so there is no lookup or null check; a root that is not
      // a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nextBtnHolder;
      LinearLayout nextButtonHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.nextBtnHolder);
      if (nextButtonHolder == null) {
        break missingId;
      }

      id = R.id.tvNext;
      PoppinsMediumTextView nextText = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvNext);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      PoppinsMediumTextView skipText = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvSkip);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.viewDot1;
      View dot1 = ViewBindings.findChildViewById(rootView, R.id.viewDot1);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.viewDot2;
      View dot2 = ViewBindings.findChildViewById(rootView, R.id.viewDot2);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.viewDot3;
      View dot3 = ViewBindings.findChildViewById(rootView, R.id.viewDot3);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.viewDot4;
      View dot4 = ViewBindings.findChildViewById(rootView, R.id.viewDot4);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.view_pager_screens;
      ViewPager2 screenPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.view_pager_screens);
      if (screenPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their views.
      return new ActivityOnboardingScreensBinding((ConstraintLayout) rootView, pageIndicators,
          container, nextButtonHolder, nextText, skipText, dot1, dot2, dot3, dot4, screenPager);
    }
    // For example, if tvSkip is absent, id still holds R.id.tvSkip from the step before its
    // lookup, and the message ends with its resource name in package:id/tvSkip form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
