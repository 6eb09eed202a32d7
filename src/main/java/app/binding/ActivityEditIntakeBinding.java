/*
 * Wraps an inflated edit-intake screen layout and exposes its child views as typed public fields.
 * Callers use one of the two inflate methods or call bind directly on an existing view, and each
 * path ends in bind. bind looks up every required child by id in a fixed order. It builds the
 * binding only when all of them are found; otherwise it throws an exception naming the first id
 * that was missing. Once constructed, the fields hold the same view objects as the layout, and
 * getRoot returns its top-level RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.hbb20.CountryCodePicker;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.RailwayRegularTextView;
import com.calritro.customViews.RailwaysBoldTextView;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditIntakeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as rootCopy, because bind passes the cast root view
   * to both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PoppinsRegularTextView teldetraName;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout btnUpdate;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final CheckBox englishCheckbox;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final CheckBox hindiCheckbox;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llNewKundli;

  /**
   * Not a child lookup: bind casts the root view itself, so this is the same instance getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootCopy;

  @NonNull
  public final Spinner maritalSpinner;

  @NonNull
  public final RailwayRegularTextView numberValid;

  @NonNull
  public final Spinner occupationSpinner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final PoppinsMediumTextView submitTxt;

  @NonNull
  public final Spinner topicOfConcernSpinner;

  @NonNull
  public final RailwaysBoldTextView verifyBtn;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of the arguments can be
   * null here.
   */
  private ActivityEditIntakeBinding(@NonNull RelativeLayout rootView,
      @NonNull PoppinsRegularTextView teldetraName, @NonNull ImageView back,
      @NonNull RelativeLayout btnUpdate, @NonNull CountryCodePicker countryCodePicker,
      @NonNull CheckBox englishCheckbox, @NonNull EditText etPhone, @NonNull CheckBox hindiCheckbox,
      @NonNull LinearLayout llLanguage, @NonNull LinearLayout llNewKundli,
      @NonNull RelativeLayout rootCopy, @NonNull Spinner maritalSpinner,
      @NonNull RailwayRegularTextView numberValid, @NonNull Spinner occupationSpinner,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlHeader,
      @NonNull PoppinsMediumTextView submitTxt, @NonNull Spinner topicOfConcernSpinner,
      @NonNull RailwaysBoldTextView verifyBtn) {
    this.rootView = rootView;
    this.teldetraName = teldetraName;
    this.back = back;
    this.btnUpdate = btnUpdate;
    this.countryCodePicker = countryCodePicker;
    this.englishCheckbox = englishCheckbox;
    this.etPhone = etPhone;
    this.hindiCheckbox = hindiCheckbox;
    this.llLanguage = llLanguage;
    this.llNewKundli = llNewKundli;
    this.rootCopy = rootCopy;
    this.maritalSpinner = maritalSpinner;
    this.numberValid = numberValid;
    this.occupationSpinner = occupationSpinner;
    this.progressBar = progressBar;
    this.rlHeader = rlHeader;
    this.submitTxt = submitTxt;
    this.topicOfConcernSpinner = topicOfConcernSpinner;
    this.verifyBtn = verifyBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout parameters have no container to resolve against, and
   * the view is not attached anywhere.
   */
  @NonNull
  public static ActivityEditIntakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and added by hand afterwards, so the
   * parent still supplies layout parameters when attaching is not wanted. Passing attachToParent
   * true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityEditIntakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_intake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById call searches the root's descendants. The first id that has no match
   * ends the search, so later views are never looked up.
   */
  @NonNull
  public static ActivityEditIntakeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // A break leaves this block and skips the return, so control reaches the error code with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.teldetraName;
      PoppinsRegularTextView teldetraName = ViewBindings.findChildViewById(rootView, id);
      if (teldetraName == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      RelativeLayout btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.english_checkbox;
      CheckBox englishCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (englishCheckbox == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.hindi_checkbox;
      CheckBox hindiCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (hindiCheckbox == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_new_kundli;
      LinearLayout llNewKundli = ViewBindings.findChildViewById(rootView, id);
      if (llNewKundli == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup. If the root is not a RelativeLayout,
      // this throws ClassCastException instead of the missing-view error.
      RelativeLayout rootCopy = (RelativeLayout) rootView;

      id = R.id.marital_spinner;
      Spinner maritalSpinner = ViewBindings.findChildViewById(rootView, id);
      if (maritalSpinner == null) {
        break missingId;
      }

      id = R.id.numberValid;
      RailwayRegularTextView numberValid = ViewBindings.findChildViewById(rootView, id);
      if (numberValid == null) {
        break missingId;
      }

      id = R.id.occupation_spinner;
      Spinner occupationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (occupationSpinner == null) {
        break missingId;
      }

      // This id comes from the razorpay R class rather than the app's R.id. The inflated layout
      // must contain a view with exactly that id.
      id = com.razorpay.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.submit_txt;
      PoppinsMediumTextView submitTxt = ViewBindings.findChildViewById(rootView, id);
      if (submitTxt == null) {
        break missingId;
      }

      id = R.id.topic_of_concern_spinner;
      Spinner topicOfConcernSpinner = ViewBindings.findChildViewById(rootView, id);
      if (topicOfConcernSpinner == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      RailwaysBoldTextView verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      // Reached only after all 17 lookups succeeded. The root appears twice in the arguments, once
      // as rootView and once as rootCopy.
      return new ActivityEditIntakeBinding((RelativeLayout) rootView, teldetraName, back,
          btnUpdate, countryCodePicker, englishCheckbox, etPhone, hindiCheckbox, llLanguage,
          llNewKundli, rootCopy, maritalSpinner, numberValid, occupationSpinner, progressBar,
          rlHeader, submitTxt, topicOfConcernSpinner, verifyBtn);
    }
    // id holds the failed lookup. For example, if etPhone is absent, this resolves R.id.etPhone to
    // its full "package:type/entry" resource name, and that name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that catch other exception
    // types will not handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
