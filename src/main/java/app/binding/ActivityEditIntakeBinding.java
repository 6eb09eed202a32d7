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
import com.beldatix.calritro.R.ViewIds;
import com.hbb20.CountryCodePicker;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.RailwayRegularTextView;
import com.calritro.customViews.RailwaysBoldTextView;
import util.ViewFinder;

/**
 * Typed views for the edit-intake screen. All are required, so a construct that succeeds has every
 * field non-null.
 */
public final class ActivityEditIntakeBinding implements ViewBinding {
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

  @NonNull
  public static ActivityEditIntakeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached. This suits passing
    // getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIntakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching, when requested, happens in the next step.
    View root = inflater.inflate(R.layout.activity_edit_intake, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each view in order and reports only the first one missing. The order of these lookups
   * decides which id appears in the error when several are absent.
   */
  @NonNull
  public static ActivityEditIntakeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Breaking out of this block is the only way to reach the throw below.
    missingId: {
      id = ViewIds.teldetraName;
      PoppinsRegularTextView teldetraName = ViewFinder.findChildView(rootView, id);
      if (teldetraName == null) {
        break missingId;
      }

      id = ViewIds.back;
      ImageView back = ViewFinder.findChildView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.btnUpdate;
      RelativeLayout btnUpdate = ViewFinder.findChildView(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.countryCodePicker;
      CountryCodePicker countryCodePicker = ViewFinder.findChildView(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = ViewIds.english_checkbox;
      CheckBox englishCheckbox = ViewFinder.findChildView(rootView, id);
      if (englishCheckbox == null) {
        break missingId;
      }

      id = ViewIds.etPhone;
      EditText etPhone = ViewFinder.findChildView(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = ViewIds.hindi_checkbox;
      CheckBox hindiCheckbox = ViewFinder.findChildView(rootView, id);
      if (hindiCheckbox == null) {
        break missingId;
      }

      id = ViewIds.llLanguage;
      LinearLayout llLanguage = ViewFinder.findChildView(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = ViewIds.ll_new_kundli;
      LinearLayout llNewKundli = ViewFinder.findChildView(rootView, id);
      if (llNewKundli == null) {
        break missingId;
      }

      // rootCopy is the root cast to RelativeLayout. A root of another type throws
      // ClassCastException here, partway through the lookups.
      RelativeLayout rootCopy = (RelativeLayout) rootView;

      id = ViewIds.marital_spinner;
      Spinner maritalSpinner = ViewFinder.findChildView(rootView, id);
      if (maritalSpinner == null) {
        break missingId;
      }

      id = ViewIds.numberValid;
      RailwayRegularTextView numberValid = ViewFinder.findChildView(rootView, id);
      if (numberValid == null) {
        break missingId;
      }

      id = ViewIds.occupation_spinner;
      Spinner occupationSpinner = ViewFinder.findChildView(rootView, id);
      if (occupationSpinner == null) {
        break missingId;
      }

      // This id comes from the razorpay R class rather than the app's ViewIds. The inflated layout
      // must contain a view with exactly that id.
      id = com.razorpay.R.id_2.progressBar;
      ProgressBar progressBar = ViewFinder.findChildView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.rlHeader;
      RelativeLayout rlHeader = ViewFinder.findChildView(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = ViewIds.submit_txt;
      PoppinsMediumTextView submitTxt = ViewFinder.findChildView(rootView, id);
      if (submitTxt == null) {
        break missingId;
      }

      id = ViewIds.topic_of_concern_spinner;
      Spinner topicOfConcernSpinner = ViewFinder.findChildView(rootView, id);
      if (topicOfConcernSpinner == null) {
        break missingId;
      }

      id = ViewIds.verify_btn;
      RailwaysBoldTextView verifyBtn = ViewFinder.findChildView(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      return new ActivityEditIntakeBinding((RelativeLayout) rootView, teldetraName, back,
          btnUpdate, countryCodePicker, englishCheckbox, etPhone, hindiCheckbox, llLanguage,
          llNewKundli, rootCopy, maritalSpinner, numberValid, occupationSpinner, progressBar,
          rlHeader, submitTxt, topicOfConcernSpinner, verifyBtn);
    }
    // Turns the failing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
