/*
 * Holds typed references to the views of the intake layout so callers can reach them without
 * repeated id lookups. Control enters through either inflate overload, which inflates the layout
 * and hands its root to bind, or through bind directly for an already inflated root. bind looks up
 * every required view in a fixed order and stops at the first one that is absent, throwing an
 * exception that names its resource id. Only when all of them are found does it call the private
 * constructor. Every field is final and set once, so a returned instance always holds a full set
 * of non-null views tied to one root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from the static inflate and bind methods, because the constructor is
 * private; that path is what guarantees no field is null. The object holds references to views
 * across the whole tree, so it keeps them reachable for as long as the binding itself is held.
 */
public final class IntakePoBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind fills it from the same object it stores in
   * mainLayout, so both fields refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its id is the first one bind checks, so when the layout lacks this view and others too, this
   * is the one named in the failure message.
   */
  @NonNull
  public final PoppinsMediumTextView TVDontKnowTime;

  @NonNull
  public final CircleImageView teldetraImage;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout blockFemale;

  @NonNull
  public final RelativeLayout blockMale;

  @NonNull
  public final RelativeLayout blockOther;

  @NonNull
  public final RelativeLayout btnSubmit;

  /**
   * The numbered submit containers run 1 to 4 and then 6, and the submit text fields below are
   * only the plain one, 1 and 6; code that steps through them by number must not assume an
   * unbroken series.
   */
  @NonNull
  public final RelativeLayout btnSubmit1;

  @NonNull
  public final RelativeLayout btnSubmit2;

  @NonNull
  public final RelativeLayout btnSubmit3;

  @NonNull
  public final RelativeLayout btnSubmit4;

  @NonNull
  public final RelativeLayout btnSubmit6;

  @NonNull
  public final ProgressBar btnSubmitLoader;

  @NonNull
  public final CheckBox cbMarketingConsent5;

  @NonNull
  public final CheckBox cbMarketingConsent6;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final CheckBox cvDontKnowTime;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final RelativeLayout dot1;

  @NonNull
  public final RelativeLayout dot2;

  @NonNull
  public final RelativeLayout dot3;

  @NonNull
  public final RelativeLayout dot4;

  @NonNull
  public final RelativeLayout dot5;

  @NonNull
  public final RelativeLayout dot6;

  @NonNull
  public final EditText edtLocation;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final RecyclerView languageRv;

  @NonNull
  public final LinearLayout llConsentStrip5;

  @NonNull
  public final LinearLayout llConsentStrip6;

  @NonNull
  public final LinearLayout llRecentlySearched;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same RelativeLayout as
   * rootView, and the root's own id plays no part in binding.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout rlFemale;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlMale;

  @NonNull
  public final RelativeLayout rlNewIntake;

  @NonNull
  public final RelativeLayout rlOther;

  @NonNull
  public final RecyclerView rvRecentlySearched;

  @NonNull
  public final PoppinsMediumTextView submitTxt;

  @NonNull
  public final PoppinsMediumTextView submitTxt1;

  @NonNull
  public final PoppinsMediumTextView submitTxt6;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final PoppinsRegularTextView tvConsentText5;

  @NonNull
  public final PoppinsRegularTextView tvConsentText6;

  @NonNull
  public final PoppinsRegularTextView tvHeading;

  /**
   * Unlike the submit views, view1 to view6 and dot1 to dot6 each form a full series of six, all
   * required by bind.
   */
  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final LinearLayout view2;

  @NonNull
  public final LinearLayout view3;

  @NonNull
  public final LinearLayout view4;

  @NonNull
  public final LinearLayout view5;

  @NonNull
  public final LinearLayout view6;

  /**
   * Only bind calls this, passing views in exactly this parameter order. Many neighbouring
   * parameters share a type such as RelativeLayout or ImageView, so swapping two arguments would
   * still compile and silently wire fields to the wrong views.
   */
  private IntakePoBinding(@NonNull RelativeLayout rootView,
      @NonNull PoppinsMediumTextView TVDontKnowTime, @NonNull CircleImageView teldetraImage,
      @NonNull ImageView back, @NonNull RelativeLayout blockFemale,
      @NonNull RelativeLayout blockMale, @NonNull RelativeLayout blockOther,
      @NonNull RelativeLayout btnSubmit, @NonNull RelativeLayout btnSubmit1,
      @NonNull RelativeLayout btnSubmit2, @NonNull RelativeLayout btnSubmit3,
      @NonNull RelativeLayout btnSubmit4, @NonNull RelativeLayout btnSubmit6,
      @NonNull ProgressBar btnSubmitLoader, @NonNull CheckBox cbMarketingConsent5,
      @NonNull CheckBox cbMarketingConsent6, @NonNull ConstraintLayout constraint,
      @NonNull CheckBox cvDontKnowTime, @NonNull DatePicker datePicker, @NonNull RelativeLayout dot1,
      @NonNull RelativeLayout dot2, @NonNull RelativeLayout dot3, @NonNull RelativeLayout dot4,
      @NonNull RelativeLayout dot5, @NonNull RelativeLayout dot6, @NonNull EditText edtLocation,
      @NonNull EditText etUsername, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ImageView ivFemale, @NonNull ImageView ivMale,
      @NonNull ImageView ivOther, @NonNull RecyclerView languageRv,
      @NonNull LinearLayout llConsentStrip5, @NonNull LinearLayout llConsentStrip6,
      @NonNull LinearLayout llRecentlySearched, @NonNull RelativeLayout mainLayout,
      @NonNull RelativeLayout rlFemale,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlMale,
      @NonNull RelativeLayout rlNewIntake, @NonNull RelativeLayout rlOther,
      @NonNull RecyclerView rvRecentlySearched, @NonNull PoppinsMediumTextView submitTxt,
      @NonNull PoppinsMediumTextView submitTxt1, @NonNull PoppinsMediumTextView submitTxt6,
      @NonNull TimePicker timePicker, @NonNull PoppinsRegularTextView tvConsentText5,
      @NonNull PoppinsRegularTextView tvConsentText6, @NonNull PoppinsRegularTextView tvHeading,
      @NonNull LinearLayout view1, @NonNull LinearLayout view2, @NonNull LinearLayout view3,
      @NonNull LinearLayout view4, @NonNull LinearLayout view5, @NonNull LinearLayout view6) {
    // Each argument goes straight into its field with no check; the non-null guarantee rests
    // entirely on bind having tested every lookup first.
    this.rootView = rootView;
    this.TVDontKnowTime = TVDontKnowTime;
    this.teldetraImage = teldetraImage;
    this.back = back;
    this.blockFemale = blockFemale;
    this.blockMale = blockMale;
    this.blockOther = blockOther;
    this.btnSubmit = btnSubmit;
    this.btnSubmit1 = btnSubmit1;
    this.btnSubmit2 = btnSubmit2;
    this.btnSubmit3 = btnSubmit3;
    this.btnSubmit4 = btnSubmit4;
    this.btnSubmit6 = btnSubmit6;
    this.btnSubmitLoader = btnSubmitLoader;
    this.cbMarketingConsent5 = cbMarketingConsent5;
    this.cbMarketingConsent6 = cbMarketingConsent6;
    this.constraint = constraint;
    this.cvDontKnowTime = cvDontKnowTime;
    this.datePicker = datePicker;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.dot6 = dot6;
    this.edtLocation = edtLocation;
    this.etUsername = etUsername;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.ivOther = ivOther;
    this.languageRv = languageRv;
    this.llConsentStrip5 = llConsentStrip5;
    this.llConsentStrip6 = llConsentStrip6;
    this.llRecentlySearched = llRecentlySearched;
    this.mainLayout = mainLayout;
    this.rlFemale = rlFemale;
    this.rlHeader = rlHeader;
    this.rlMale = rlMale;
    this.rlNewIntake = rlNewIntake;
    this.rlOther = rlOther;
    this.rvRecentlySearched = rvRecentlySearched;
    this.submitTxt = submitTxt;
    this.submitTxt1 = submitTxt1;
    this.submitTxt6 = submitTxt6;
    this.timePicker = timePicker;
    this.tvConsentText5 = tvConsentText5;
    this.tvConsentText6 = tvConsentText6;
    this.tvHeading = tvHeading;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
  }

  /**
   * Returns the root the binding was built from, typed as RelativeLayout; this is the view to hand
   * to an activity or attach elsewhere.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not derived
   * from any container; the caller must place the returned root itself, for example as an
   * activity's content view.
   */
  @NonNull
  public static IntakePoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds its root to parent, then binds it. A non-null parent lets
   * the inflater build layout parameters for the root even when it is not attached.
   */
  @NonNull
  public static IntakePoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: when the inflater attaches, it returns the parent instead
    // of the layout's root, and bind would then receive the wrong view. Attachment is done by hand
    // below instead.
    View root = inflater.inflate(R.layout.activity_intake_po, parent, false);
    // attachToParent set to true with a null parent fails at addView with a NullPointerException
    // before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws after the root has already been added to parent
    // in the attaching case, so the parent keeps that child even though no binding is returned.
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout, such as one passed to setContentView. The
   * root must be a RelativeLayout; otherwise the cast at the mainLayout step throws
   * ClassCastException, but only if every lookup before that step has succeeded.
   */
  @NonNull
  public static IntakePoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets one exit path serve all views. id is assigned before each lookup, so
    // at a break it still holds the id of the view that was not found. Order decides which one is
    // reported: if both dot3 and view1 are absent, dot3 is checked first and its name is the one
    // in the message.
    missingId: {
      id = R.id.TVDontKnowTime;
      // findChildViewById searches inside rootView and returns null when no view there has the id.
      // A view that exists but has another type is not reported by the break path; it throws
      // ClassCastException at this cast instead.
      PoppinsMediumTextView TVDontKnowTime = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (TVDontKnowTime == null) {
        break missingId;
      }

      id = R.id.teldetraImage;
      CircleImageView teldetraImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (teldetraImage == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.blockFemale;
      RelativeLayout blockFemale = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockFemale == null) {
        break missingId;
      }

      id = R.id.blockMale;
      RelativeLayout blockMale = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockMale == null) {
        break missingId;
      }

      id = R.id.blockOther;
      RelativeLayout blockOther = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockOther == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      RelativeLayout btnSubmit = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnSubmit1;
      RelativeLayout btnSubmit1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit1 == null) {
        break missingId;
      }

      id = R.id.btnSubmit2;
      RelativeLayout btnSubmit2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit2 == null) {
        break missingId;
      }

      id = R.id.btnSubmit3;
      RelativeLayout btnSubmit3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit3 == null) {
        break missingId;
      }

      id = R.id.btnSubmit4;
      RelativeLayout btnSubmit4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit4 == null) {
        break missingId;
      }

      id = R.id.btnSubmit6;
      RelativeLayout btnSubmit6 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit6 == null) {
        break missingId;
      }

      id = R.id.btnSubmitLoader;
      ProgressBar btnSubmitLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitLoader == null) {
        break missingId;
      }

      // The resource names here use underscores while the fields are camel case, so a miss at this
      // step is reported as cb_marketing_consent_5, not as the field name.
      id = R.id.cb_marketing_consent_5;
      CheckBox cbMarketingConsent5 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbMarketingConsent5 == null) {
        break missingId;
      }

      id = R.id.cb_marketing_consent_6;
      CheckBox cbMarketingConsent6 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbMarketingConsent6 == null) {
        break missingId;
      }

      // Unlike every other lookup, this id constant is read from another package's R class, so the
      // layout must give this view the id that constant resolves to, or bind fails at this step.
      id = com.paytm.pgsdk.R.id.constraint;
      ConstraintLayout constraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.cvDontKnowTime;
      CheckBox cvDontKnowTime = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cvDontKnowTime == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.dot1;
      RelativeLayout dot1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      RelativeLayout dot2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      RelativeLayout dot3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      RelativeLayout dot4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot5;
      RelativeLayout dot5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.dot6;
      RelativeLayout dot6 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dot6 == null) {
        break missingId;
      }

      id = R.id.edt_location;
      EditText edtLocation = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtLocation == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.ivFemale;
      ImageView ivFemale = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.ivMale;
      ImageView ivMale = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.ivOther;
      ImageView ivOther = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      id = R.id.languageRv;
      RecyclerView languageRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languageRv == null) {
        break missingId;
      }

      id = R.id.ll_consent_strip_5;
      LinearLayout llConsentStrip5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConsentStrip5 == null) {
        break missingId;
      }

      id = R.id.ll_consent_strip_6;
      LinearLayout llConsentStrip6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConsentStrip6 == null) {
        break missingId;
      }

      id = R.id.ll_recently_searched;
      LinearLayout llRecentlySearched = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRecentlySearched == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only at views
      // inside it. No null check is needed because rootView is required to be non-null.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.rlFemale;
      RelativeLayout rlFemale = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlFemale == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlMale;
      RelativeLayout rlMale = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMale == null) {
        break missingId;
      }

      id = R.id.rlNewIntake;
      RelativeLayout rlNewIntake = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlNewIntake == null) {
        break missingId;
      }

      id = R.id.rlOther;
      RelativeLayout rlOther = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlOther == null) {
        break missingId;
      }

      id = R.id.rvRecentlySearched;
      RecyclerView rvRecentlySearched = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecentlySearched == null) {
        break missingId;
      }

      id = R.id.submit_txt;
      PoppinsMediumTextView submitTxt = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitTxt == null) {
        break missingId;
      }

      id = R.id.submit_txt1;
      PoppinsMediumTextView submitTxt1 = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitTxt1 == null) {
        break missingId;
      }

      id = R.id.submit_txt6;
      PoppinsMediumTextView submitTxt6 = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitTxt6 == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tv_consent_text_5;
      PoppinsRegularTextView tvConsentText5 = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConsentText5 == null) {
        break missingId;
      }

      id = R.id.tv_consent_text_6;
      PoppinsRegularTextView tvConsentText6 = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConsentText6 == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      PoppinsRegularTextView tvHeading = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.view1;
      LinearLayout view1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      LinearLayout view2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      LinearLayout view3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      LinearLayout view4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      LinearLayout view5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      LinearLayout view6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The argument list mirrors the constructor's
      // parameter order and passes the cast root twice, once as the root and once as mainLayout.
      return new IntakePoBinding((RelativeLayout) rootView, TVDontKnowTime, teldetraImage, back,
          blockFemale, blockMale, blockOther, btnSubmit, btnSubmit1, btnSubmit2, btnSubmit3,
          btnSubmit4, btnSubmit6, btnSubmitLoader, cbMarketingConsent5, cbMarketingConsent6,
          constraint, cvDontKnowTime, datePicker, dot1, dot2, dot3, dot4, dot5, dot6, edtLocation,
          etUsername, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6,
          ivFemale, ivMale, ivOther, languageRv, llConsentStrip5, llConsentStrip6,
          llRecentlySearched, mainLayout, rlFemale, rlHeader, rlMale, rlNewIntake, rlOther,
          rvRecentlySearched, submitTxt, submitTxt1, submitTxt6, timePicker, tvConsentText5,
          tvConsentText6, tvHeading, view1, view2, view3, view4, view5, view6);
    }
    // Reached only through a break, with id still holding the failed lookup's id. getResourceName
    // turns it into the package:type/entry form, so the message names the layout id rather than a
    // bare number; for example, it ends in id/view6 when view6 is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException goes straight to the caller of bind or inflate and no binding
    // object is returned, so a layout missing any one of these ids cannot be bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
