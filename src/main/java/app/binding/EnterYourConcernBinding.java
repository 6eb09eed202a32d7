/*
 * Holds typed references to the views of the activity_enter_your_concern layout, whose root is a
 * ConstraintLayout. The inflate methods create that layout and pass its root to bind. bind looks
 * up each required child by id in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. The nested toolbar is reached through its own ToolbarBinding, and ll is the
 * root view itself rather than a separate child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.RailwayRegularTextView;
import com.calritro.customViews.RailwaysMediumTextView;
import com.calritro.customViews.RalewayRegularEditText;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private; callers reach the root
 * through getRoot and the children through the public final fields.
 */
public final class EnterYourConcernBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RailwayRegularTextView commentCount;

  public final CardView cvSubmit;

  public final RalewayRegularEditText edReview;

  public final ConstraintLayout editableLl;

  /**
   * Same object as the root view; bind assigns it without a lookup.
   */
  public final ConstraintLayout ll;

  public final RailwaysMediumTextView submitReview;

  /**
   * Built from the view with id tool, so the toolbar's children are reached through this nested
   * binding instead of a raw view.
   */
  public final ToolbarBinding tool;

  public final RailwayRegularTextView tvSubheading;

  public final RailwayRegularTextView tvSubject;

  public final RailwaysMediumTextView tvSubjectTitle;

  public final RailwaysMediumTextView tvTitleDescription;

  private EnterYourConcernBinding(ConstraintLayout rootView,
      RailwayRegularTextView commentCount, CardView cvSubmit,
      RalewayRegularEditText edReview, ConstraintLayout editableLl,
      ConstraintLayout ll, RailwaysMediumTextView submitReview,
      ToolbarBinding tool, RailwayRegularTextView tvSubheading,
      RailwayRegularTextView tvSubject,
      RailwaysMediumTextView tvSubjectTitle,
      RailwaysMediumTextView tvTitleDescription) {
    this.rootView = rootView;
    this.commentCount = commentCount;
    this.cvSubmit = cvSubmit;
    this.edReview = edReview;
    this.editableLl = editableLl;
    this.ll = ll;
    this.submitReview = submitReview;
    this.tool = tool;
    this.tvSubheading = tvSubheading;
    this.tvSubject = tvSubject;
    this.tvSubjectTitle = tvSubjectTitle;
    this.tvTitleDescription = tvTitleDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is neither attached nor given layout params from a
   * container.
   */
  public static EnterYourConcernBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EnterYourConcernBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent still supplies layout
    // params while the returned view stays the layout's own root; that root is what bind needs,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_enter_your_concern, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static EnterYourConcernBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each id is stored before its search, so after a break id holds the one that failed; for
    // example, if edReview is absent, the first three lookups pass and the message names edReview.
    missingId: {
      id = R.id.comment_count;
      RailwayRegularTextView commentCount = (RailwayRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.cvSubmit;
      CardView cvSubmit = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvSubmit == null) {
        break missingId;
      }

      id = R.id.edReview;
      RalewayRegularEditText edReview = (RalewayRegularEditText) ViewBindings.findChildViewById(rootView, id);
      if (edReview == null) {
        break missingId;
      }

      id = R.id.editable_ll;
      ConstraintLayout editableLl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editableLl == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException before the
      // remaining lookups run.
      ConstraintLayout ll = (ConstraintLayout) rootView;

      id = R.id.submit_review;
      RailwaysMediumTextView submitReview = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitReview == null) {
        break missingId;
      }

      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      id = R.id.tvSubheading;
      RailwayRegularTextView tvSubheading = (RailwayRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubheading == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      RailwayRegularTextView tvSubject = (RailwayRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvSubjectTitle;
      RailwaysMediumTextView tvSubjectTitle = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDescription;
      RailwaysMediumTextView tvTitleDescription = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDescription == null) {
        break missingId;
      }

      return new EnterYourConcernBinding((ConstraintLayout) rootView, commentCount, cvSubmit,
          edReview, editableLl, ll, submitReview, binding_tool, tvSubheading, tvSubject,
          tvSubjectTitle, tvTitleDescription);
    }
    // Only reached after a break; the resource name of the failing id forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
