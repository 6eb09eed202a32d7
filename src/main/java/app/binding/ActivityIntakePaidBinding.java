/*
 * Maps the views of the activity_intake_paid layout onto typed final fields, so callers reach each
 * widget without doing their own lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up every required ID beneath that root, casts each match to its
 * declared widget type, and stops at the first ID that is absent. Once every lookup succeeds, bind
 * hands the whole set to the private constructor, which only stores the views; nothing is searched
 * again after that. The root is kept twice, as rootView for getRoot and as rootContainer, and both
 * hold the same RelativeLayout.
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
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.hbb20.CountryCodePicker;
import com.calritro.customViews.PoppinsLightItalic;
import com.calritro.customViews.PoppinsMediumTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.RailwayRegularTextView;
import com.calritro.customViews.RailwaysMediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds references only. The views still belong to the tree they were found in, so a binding kept
 * after its tree is dropped keeps that whole tree reachable.
 */
public final class ActivityIntakePaidBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only way to reach it. It holds the same object that bind also
   * stores in rootContainer, because bind casts the given root instead of searching for it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A text view bound to R.id.TVDontKnowTime. The similarly named cvDontKnowTime is a separate
   * CheckBox with its own ID, so a change to one widget does not reach the other.
   */
  @NonNull
  public final PoppinsMediumTextView TVDontKnowTime;

  /**
   * Typed as CircleImageView. If the layout puts a plain ImageView under this ID, the cast in bind
   * throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final CircleImageView teldetraImage;

  /**
   * A plain ImageView. The binding attaches no click handling to it or to any other field.
   */
  @NonNull
  public final ImageView back;

  /**
   * blockFemale, blockMale and blockOther are RelativeLayouts, while blockMarried and blockSingle
   * are LinearLayouts. Each field type must match the tag the layout uses under that ID, or the
   * cast in bind fails.
   */
  @NonNull
  public final RelativeLayout blockFemale;

  @NonNull
  public final RelativeLayout blockMale;

  @NonNull
  public final LinearLayout blockMarried;

  @NonNull
  public final RelativeLayout blockOther;

  @NonNull
  public final LinearLayout blockSingle;

  /**
   * btnNo and btnYes are RelativeLayout containers, not Button widgets. Callers therefore set
   * listeners on them through the general View API.
   */
  @NonNull
  public final RelativeLayout btnNo;

  /**
   * btnSubmit1 through btnSubmit9 are nine RelativeLayouts, all typed the same. A caller that
   * swaps two of them still compiles but wires the wrong container.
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
  public final RelativeLayout btnSubmit5;

  @NonNull
  public final RelativeLayout btnSubmit6;

  @NonNull
  public final RelativeLayout btnSubmit7;

  @NonNull
  public final RelativeLayout btnSubmit8;

  @NonNull
  public final RelativeLayout btnSubmit9;

  @NonNull
  public final RelativeLayout btnYes;

  /**
   * The binding assigns no adapter or layout manager to this list or to languageRv and
   * rvRecentlySearched. Whatever they show comes from the caller or from attributes in the layout.
   */
  @NonNull
  public final RecyclerView categoryRv;

  /**
   * The field name is the camelCase form of cb_marketing_consent_6. Searches for this ID in layout
   * XML have to use the snake_case spelling.
   */
  @NonNull
  public final CheckBox cbMarketingConsent6;

  @NonNull
  public final CheckBox cbMarketingConsent7;

  @NonNull
  public final CheckBox cbMarketingConsent8;

  /**
   * The only field whose ID comes from another package's R class rather than this app's R. bind
   * finds it only if a view in this layout carries that exact integer ID.
   */
  @NonNull
  public final ConstraintLayout constraint;

  /**
   * Stored with its library type, so callers can use picker-specific methods without casting. A
   * different class under this ID makes the cast in bind throw.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  /**
   * A CheckBox, unlike TVDontKnowTime. Its checked state is not linked to any other field by this
   * class.
   */
  @NonNull
  public final CheckBox cvDontKnowTime;

  /**
   * The binding holds the widget, not a chosen date. Reading it later returns whatever the user
   * has set by then; the same holds for timePicker.
   */
  @NonNull
  public final DatePicker datePicker;

  /**
   * Typed with the PoppinsLightItalic custom view class. The cast in bind demands that class or a
   * subclass under this ID.
   */
  @NonNull
  public final PoppinsLightItalic descriptionView3Tv2;

  /**
   * dot1 through dot8 are eight RelativeLayouts, one fewer than the nine btnSubmit containers and
   * the nine numbered view containers.
   */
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
  public final RelativeLayout dot7;

  @NonNull
  public final RelativeLayout dot8;

  /**
   * Bound from R.id.edt_location. Like etPhone and etUsername, it is a plain EditText whose text
   * this class never reads or checks.
   */
  @NonNull
  public final EditText edtLocation;

  /**
   * Holds the raw phone input. Nothing here combines it with countryCodePicker or updates
   * numberValid; any such link is up to the caller.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUsername;

  /**
   * imageView1 through imageView8 are eight plain ImageViews, distinct from ivFemale, ivMale and
   * ivOther.
   */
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
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final RecyclerView languageRv;

  /**
   * llConsentStrip6 to 8 share their numeric suffixes with the cbMarketingConsent and
   * tvConsentText fields. Each one is looked up on its own, so one can be present while another is
   * missing.
   */
  @NonNull
  public final LinearLayout llConsentStrip6;

  @NonNull
  public final LinearLayout llConsentStrip7;

  @NonNull
  public final LinearLayout llConsentStrip8;

  /**
   * A LinearLayout bound from ll_recently_searched, separate from the RecyclerView
   * rvRecentlySearched bound under a different ID.
   */
  @NonNull
  public final LinearLayout llRecentlySearched;

  /**
   * Not found by ID. bind casts the root itself, so this is the same object getRoot returns;
   * findChildViewById searches only beneath the root and would not return the root.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Typed RailwayRegularTextView, as is tvHeading. verifyBtn uses the different class
   * RailwaysMediumTextView, and the two are not interchangeable in the casts.
   */
  @NonNull
  public final RailwayRegularTextView numberValid;

  /**
   * rlFemale, rlMale, rlOther, rlMarried and rlSingle are all RelativeLayouts, even where the
   * matching block field is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout rlFemale;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlMale;

  @NonNull
  public final RelativeLayout rlMarried;

  @NonNull
  public final RelativeLayout rlNewIntake;

  @NonNull
  public final RelativeLayout rlOther;

  @NonNull
  public final RelativeLayout rlSingle;

  @NonNull
  public final RecyclerView rvRecentlySearched;

  /**
   * Only six submit text fields exist, numbered 1, 3, 5, 6, 7 and 8. They do not line up one to
   * one with the nine btnSubmit containers.
   */
  @NonNull
  public final PoppinsMediumTextView submitTxt1;

  @NonNull
  public final PoppinsMediumTextView submitTxt3;

  @NonNull
  public final PoppinsMediumTextView submitTxt5;

  @NonNull
  public final PoppinsMediumTextView submitTxt6;

  @NonNull
  public final PoppinsMediumTextView submitTxt7;

  @NonNull
  public final PoppinsMediumTextView submitTxt8;

  /**
   * tickIv and tickIv2 are plain ImageViews with separate IDs. Their visibility is left at
   * whatever the layout sets until a caller changes it.
   */
  @NonNull
  public final ImageView tickIv;

  @NonNull
  public final ImageView tickIv2;

  @NonNull
  public final TimePicker timePicker;

  /**
   * A PoppinsMediumTextView, while descriptionView3Tv2 is a PoppinsLightItalic. The two share the
   * View3Tv2 suffix but have different types and IDs.
   */
  @NonNull
  public final PoppinsMediumTextView titleView3Tv2;

  /**
   * tvConsentText6 to 8 are PoppinsRegularTextView instances, bound from the snake_case IDs
   * tv_consent_text_6 to _8.
   */
  @NonNull
  public final PoppinsRegularTextView tvConsentText6;

  @NonNull
  public final PoppinsRegularTextView tvConsentText7;

  @NonNull
  public final PoppinsRegularTextView tvConsentText8;

  @NonNull
  public final RailwayRegularTextView tvHeading;

  /**
   * Typed as a text view class, not a Button, so click handling goes through the View API like the
   * other RelativeLayout buttons here.
   */
  @NonNull
  public final RailwaysMediumTextView verifyBtn;

  /**
   * view1 through view9 are LinearLayouts. view4 also has view4LL and view4Rl bound as separate
   * fields under their own IDs.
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
  public final LinearLayout view4LL;

  /**
   * The only view-numbered field typed RelativeLayout. A LinearLayout under R.id.view4Rl would
   * make the cast in bind throw.
   */
  @NonNull
  public final RelativeLayout view4Rl;

  @NonNull
  public final LinearLayout view5;

  @NonNull
  public final LinearLayout view6;

  @NonNull
  public final LinearLayout view7;

  @NonNull
  public final LinearLayout view8;

  @NonNull
  public final LinearLayout view9;

  /**
   * Private, so instances come only from bind, which guarantees that each argument is non-null and
   * correctly typed. The constructor stores the arguments without checks, and its parameter order
   * must match bind's call exactly: many adjacent parameters share a type, so a swap would compile
   * but wire the wrong view.
   */
  private ActivityIntakePaidBinding(@NonNull RelativeLayout rootView,
      @NonNull PoppinsMediumTextView TVDontKnowTime, @NonNull CircleImageView teldetraImage,
      @NonNull ImageView back, @NonNull RelativeLayout blockFemale,
      @NonNull RelativeLayout blockMale, @NonNull LinearLayout blockMarried,
      @NonNull RelativeLayout blockOther, @NonNull LinearLayout blockSingle,
      @NonNull RelativeLayout btnNo, @NonNull RelativeLayout btnSubmit1,
      @NonNull RelativeLayout btnSubmit2, @NonNull RelativeLayout btnSubmit3,
      @NonNull RelativeLayout btnSubmit4, @NonNull RelativeLayout btnSubmit5,
      @NonNull RelativeLayout btnSubmit6, @NonNull RelativeLayout btnSubmit7,
      @NonNull RelativeLayout btnSubmit8, @NonNull RelativeLayout btnSubmit9,
      @NonNull RelativeLayout btnYes, @NonNull RecyclerView categoryRv,
      @NonNull CheckBox cbMarketingConsent6, @NonNull CheckBox cbMarketingConsent7,
      @NonNull CheckBox cbMarketingConsent8, @NonNull ConstraintLayout constraint,
      @NonNull CountryCodePicker countryCodePicker, @NonNull CheckBox cvDontKnowTime,
      @NonNull DatePicker datePicker, @NonNull PoppinsLightItalic descriptionView3Tv2,
      @NonNull RelativeLayout dot1, @NonNull RelativeLayout dot2, @NonNull RelativeLayout dot3,
      @NonNull RelativeLayout dot4, @NonNull RelativeLayout dot5, @NonNull RelativeLayout dot6,
      @NonNull RelativeLayout dot7, @NonNull RelativeLayout dot8, @NonNull EditText edtLocation,
      @NonNull EditText etPhone, @NonNull EditText etUsername, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView imageView8, @NonNull ImageView ivFemale, @NonNull ImageView ivMale,
      @NonNull ImageView ivOther, @NonNull RecyclerView languageRv,
      @NonNull LinearLayout llConsentStrip6, @NonNull LinearLayout llConsentStrip7,
      @NonNull LinearLayout llConsentStrip8, @NonNull LinearLayout llRecentlySearched,
      @NonNull RelativeLayout rootContainer, @NonNull RailwayRegularTextView numberValid,
      @NonNull RelativeLayout rlFemale, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlMale, @NonNull RelativeLayout rlMarried,
      @NonNull RelativeLayout rlNewIntake, @NonNull RelativeLayout rlOther,
      @NonNull RelativeLayout rlSingle, @NonNull RecyclerView rvRecentlySearched,
      @NonNull PoppinsMediumTextView submitTxt1, @NonNull PoppinsMediumTextView submitTxt3,
      @NonNull PoppinsMediumTextView submitTxt5, @NonNull PoppinsMediumTextView submitTxt6,
      @NonNull PoppinsMediumTextView submitTxt7, @NonNull PoppinsMediumTextView submitTxt8,
      @NonNull ImageView tickIv, @NonNull ImageView tickIv2, @NonNull TimePicker timePicker,
      @NonNull PoppinsMediumTextView titleView3Tv2, @NonNull PoppinsRegularTextView tvConsentText6,
      @NonNull PoppinsRegularTextView tvConsentText7, @NonNull PoppinsRegularTextView tvConsentText8,
      @NonNull RailwayRegularTextView tvHeading, @NonNull RailwaysMediumTextView verifyBtn,
      @NonNull LinearLayout view1, @NonNull LinearLayout view2, @NonNull LinearLayout view3,
      @NonNull LinearLayout view4, @NonNull LinearLayout view4LL, @NonNull RelativeLayout view4Rl,
      @NonNull LinearLayout view5, @NonNull LinearLayout view6, @NonNull LinearLayout view7,
      @NonNull LinearLayout view8, @NonNull LinearLayout view9) {
    // Receives the same RelativeLayout that arrives again as the rootContainer parameter.
    this.rootView = rootView;
    this.TVDontKnowTime = TVDontKnowTime;
    this.teldetraImage = teldetraImage;
    this.back = back;
    this.blockFemale = blockFemale;
    this.blockMale = blockMale;
    this.blockMarried = blockMarried;
    this.blockOther = blockOther;
    this.blockSingle = blockSingle;
    this.btnNo = btnNo;
    this.btnSubmit1 = btnSubmit1;
    this.btnSubmit2 = btnSubmit2;
    this.btnSubmit3 = btnSubmit3;
    this.btnSubmit4 = btnSubmit4;
    this.btnSubmit5 = btnSubmit5;
    this.btnSubmit6 = btnSubmit6;
    this.btnSubmit7 = btnSubmit7;
    this.btnSubmit8 = btnSubmit8;
    this.btnSubmit9 = btnSubmit9;
    this.btnYes = btnYes;
    this.categoryRv = categoryRv;
    this.cbMarketingConsent6 = cbMarketingConsent6;
    this.cbMarketingConsent7 = cbMarketingConsent7;
    this.cbMarketingConsent8 = cbMarketingConsent8;
    this.constraint = constraint;
    this.countryCodePicker = countryCodePicker;
    this.cvDontKnowTime = cvDontKnowTime;
    this.datePicker = datePicker;
    this.descriptionView3Tv2 = descriptionView3Tv2;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.dot6 = dot6;
    this.dot7 = dot7;
    this.dot8 = dot8;
    this.edtLocation = edtLocation;
    this.etPhone = etPhone;
    this.etUsername = etUsername;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.ivOther = ivOther;
    this.languageRv = languageRv;
    this.llConsentStrip6 = llConsentStrip6;
    this.llConsentStrip7 = llConsentStrip7;
    this.llConsentStrip8 = llConsentStrip8;
    this.llRecentlySearched = llRecentlySearched;
    this.rootContainer = rootContainer;
    this.numberValid = numberValid;
    this.rlFemale = rlFemale;
    this.rlHeader = rlHeader;
    this.rlMale = rlMale;
    this.rlMarried = rlMarried;
    this.rlNewIntake = rlNewIntake;
    this.rlOther = rlOther;
    this.rlSingle = rlSingle;
    this.rvRecentlySearched = rvRecentlySearched;
    this.submitTxt1 = submitTxt1;
    this.submitTxt3 = submitTxt3;
    this.submitTxt5 = submitTxt5;
    this.submitTxt6 = submitTxt6;
    this.submitTxt7 = submitTxt7;
    this.submitTxt8 = submitTxt8;
    this.tickIv = tickIv;
    this.tickIv2 = tickIv2;
    this.timePicker = timePicker;
    this.titleView3Tv2 = titleView3Tv2;
    this.tvConsentText6 = tvConsentText6;
    this.tvConsentText7 = tvConsentText7;
    this.tvConsentText8 = tvConsentText8;
    this.tvHeading = tvHeading;
    this.verifyBtn = verifyBtn;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view4LL = view4LL;
    this.view4Rl = view4Rl;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  /**
   * Narrows ViewBinding.getRoot's return type to RelativeLayout through a covariant return, so
   * callers can use RelativeLayout methods on the result without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout root therefore gets no LayoutParams from its XML layout_
   * attributes, and the result stays detached until some container adds it.
   */
  @NonNull
  public static ActivityIntakePaidBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes attachToParent as false, which keeps the null parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the
   * parent.addView call throws NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityIntakePaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attaching. With true, LayoutInflater returns
    // the parent rather than the inflated root, and bind would then search and cast the wrong
    // view. When parent is non-null it still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_intake_paid, parent, false);
    if (attachToParent) {
      // Adds the inflated root as the parent's last child, while root keeps pointing at the
      // layout's own top view for bind.
      parent.addView(root);
    }
    // bind runs after addView. If a required view is missing, the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an already-inflated view. rootView must be a RelativeLayout, and every
   * ID listed below must resolve through ViewBindings.findChildViewById. Lookups run in order and
   * stop at the first missing view, so only that one is reported even if several are absent.
   */
  @NonNull
  public static ActivityIntakePaidBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    // A labeled block. The success path returns from inside it, so the code after the block runs
    // only when a break leaves it, with id still holding the ID whose lookup failed. For example,
    // if etPhone is absent, id equals R.id.etPhone at the break, and that ID's resource name goes
    // into the message.
    missingId: {
      // Lookups follow the field declaration order, and that order decides which ID is reported
      // when several are missing.
      id = R.id.TVDontKnowTime;
      // findChildViewById yields null when no view beneath the root has this ID. A view that has
      // the ID but the wrong type is not null; the cast throws ClassCastException instead, without
      // naming the ID.
      PoppinsMediumTextView TVDontKnowTime = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (TVDontKnowTime == null) {
        // Leaving at the first null skips every later lookup, so the constructor never receives a
        // null argument.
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

      id = R.id.blockMarried;
      LinearLayout blockMarried = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockMarried == null) {
        break missingId;
      }

      id = R.id.blockOther;
      RelativeLayout blockOther = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockOther == null) {
        break missingId;
      }

      id = R.id.blockSingle;
      LinearLayout blockSingle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockSingle == null) {
        break missingId;
      }

      id = R.id.btnNo;
      RelativeLayout btnNo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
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

      id = R.id.btnSubmit5;
      RelativeLayout btnSubmit5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit5 == null) {
        break missingId;
      }

      id = R.id.btnSubmit6;
      RelativeLayout btnSubmit6 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit6 == null) {
        break missingId;
      }

      id = R.id.btnSubmit7;
      RelativeLayout btnSubmit7 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit7 == null) {
        break missingId;
      }

      id = R.id.btnSubmit8;
      RelativeLayout btnSubmit8 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit8 == null) {
        break missingId;
      }

      id = R.id.btnSubmit9;
      RelativeLayout btnSubmit9 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit9 == null) {
        break missingId;
      }

      id = R.id.btnYes;
      RelativeLayout btnYes = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // The first of the three RecyclerView lookups. Like the others, it only finds the widget and
      // leaves its configuration to the caller.
      id = R.id.categoryRv;
      RecyclerView categoryRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categoryRv == null) {
        break missingId;
      }

      id = R.id.cb_marketing_consent_6;
      CheckBox cbMarketingConsent6 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbMarketingConsent6 == null) {
        break missingId;
      }

      id = R.id.cb_marketing_consent_7;
      CheckBox cbMarketingConsent7 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbMarketingConsent7 == null) {
        break missingId;
      }

      id = R.id.cb_marketing_consent_8;
      CheckBox cbMarketingConsent8 = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbMarketingConsent8 == null) {
        break missingId;
      }

      // If this lookup fails, id holds the other package's constant, and getResourceName resolves
      // it through this root's Resources, like every other ID.
      id = com.paytm.pgsdk.R.id.constraint;
      ConstraintLayout constraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = (CountryCodePicker) ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.cvDontKnowTime;
      CheckBox cvDontKnowTime = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cvDontKnowTime == null) {
        break missingId;
      }

      // A DatePicker with this ID that has been replaced by another widget class would fail the
      // cast here rather than be reported as missing.
      id = R.id.datePicker;
      DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.descriptionView3Tv2;
      PoppinsLightItalic descriptionView3Tv2 = (PoppinsLightItalic) ViewBindings.findChildViewById(rootView, id);
      if (descriptionView3Tv2 == null) {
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

      id = R.id.dot7;
      RelativeLayout dot7 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dot7 == null) {
        break missingId;
      }

      id = R.id.dot8;
      RelativeLayout dot8 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dot8 == null) {
        break missingId;
      }

      id = R.id.edt_location;
      EditText edtLocation = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtLocation == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      id = R.id.imageView7;
      ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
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

      id = R.id.ll_consent_strip_6;
      LinearLayout llConsentStrip6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConsentStrip6 == null) {
        break missingId;
      }

      id = R.id.ll_consent_strip_7;
      LinearLayout llConsentStrip7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConsentStrip7 == null) {
        break missingId;
      }

      id = R.id.ll_consent_strip_8;
      LinearLayout llConsentStrip8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConsentStrip8 == null) {
        break missingId;
      }

      // Bound as a LinearLayout. It is distinct from the RecyclerView looked up later from
      // R.id.rvRecentlySearched.
      id = R.id.ll_recently_searched;
      LinearLayout llRecentlySearched = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRecentlySearched == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, but only after every earlier lookup has succeeded; before that
      // point, a missing view is reported first.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      // Lookups resume after the root cast. numberValid is searched beneath the root like every ID
      // before it.
      id = R.id.numberValid;
      RailwayRegularTextView numberValid = (RailwayRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (numberValid == null) {
        break missingId;
      }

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

      id = R.id.rlMarried;
      RelativeLayout rlMarried = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMarried == null) {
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

      id = R.id.rlSingle;
      RelativeLayout rlSingle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSingle == null) {
        break missingId;
      }

      id = R.id.rvRecentlySearched;
      RecyclerView rvRecentlySearched = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecentlySearched == null) {
        break missingId;
      }

      id = R.id.submit_txt1;
      PoppinsMediumTextView submitTxt1 = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitTxt1 == null) {
        break missingId;
      }

      id = R.id.submit_txt3;
      PoppinsMediumTextView submitTxt3 = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitTxt3 == null) {
        break missingId;
      }

      id = R.id.submit_txt5;
      PoppinsMediumTextView submitTxt5 = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitTxt5 == null) {
        break missingId;
      }

      id = R.id.submit_txt6;
      PoppinsMediumTextView submitTxt6 = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitTxt6 == null) {
        break missingId;
      }

      id = R.id.submit_txt7;
      PoppinsMediumTextView submitTxt7 = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitTxt7 == null) {
        break missingId;
      }

      id = R.id.submit_txt8;
      PoppinsMediumTextView submitTxt8 = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitTxt8 == null) {
        break missingId;
      }

      id = R.id.tickIv;
      ImageView tickIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tickIv == null) {
        break missingId;
      }

      id = R.id.tickIv2;
      ImageView tickIv2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tickIv2 == null) {
        break missingId;
      }

      // Found only beneath the root, like every lookup here. A TimePicker that is itself the root
      // would not match.
      id = R.id.timePicker;
      TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.titleView3Tv2;
      PoppinsMediumTextView titleView3Tv2 = (PoppinsMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView3Tv2 == null) {
        break missingId;
      }

      id = R.id.tv_consent_text_6;
      PoppinsRegularTextView tvConsentText6 = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConsentText6 == null) {
        break missingId;
      }

      id = R.id.tv_consent_text_7;
      PoppinsRegularTextView tvConsentText7 = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConsentText7 == null) {
        break missingId;
      }

      id = R.id.tv_consent_text_8;
      PoppinsRegularTextView tvConsentText8 = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConsentText8 == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      RailwayRegularTextView tvHeading = (RailwayRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // Bound from R.id.verify_btn into the camelCase field verifyBtn, cast to
      // RailwaysMediumTextView.
      id = R.id.verify_btn;
      RailwaysMediumTextView verifyBtn = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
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

      id = R.id.view4LL;
      LinearLayout view4LL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view4LL == null) {
        break missingId;
      }

      // The RelativeLayout cast here has to agree with the layout tag, unlike the LinearLayout
      // casts for the neighbouring view IDs.
      id = R.id.view4Rl;
      RelativeLayout view4Rl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (view4Rl == null) {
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

      id = R.id.view7;
      LinearLayout view7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      LinearLayout view8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The last lookup. Getting past it means every ID was found and every local passed below is
      // non-null.
      id = R.id.view9;
      LinearLayout view9 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Passes rootContainer twice, first where it becomes rootView and again in the rootContainer
      // slot. The argument order has to match the constructor's parameters one for one.
      return new ActivityIntakePaidBinding(rootContainer, TVDontKnowTime,
          teldetraImage, back, blockFemale, blockMale, blockMarried, blockOther, blockSingle,
          btnNo, btnSubmit1, btnSubmit2, btnSubmit3, btnSubmit4, btnSubmit5, btnSubmit6,
          btnSubmit7, btnSubmit8, btnSubmit9, btnYes, categoryRv, cbMarketingConsent6,
          cbMarketingConsent7, cbMarketingConsent8, constraint, countryCodePicker, cvDontKnowTime,
          datePicker, descriptionView3Tv2, dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8,
          edtLocation, etPhone, etUsername, imageView1, imageView2, imageView3, imageView4,
          imageView5, imageView6, imageView7, imageView8, ivFemale, ivMale, ivOther, languageRv,
          llConsentStrip6, llConsentStrip7, llConsentStrip8, llRecentlySearched, rootContainer,
          numberValid, rlFemale, rlHeader, rlMale, rlMarried, rlNewIntake, rlOther, rlSingle,
          rvRecentlySearched, submitTxt1, submitTxt3, submitTxt5, submitTxt6, submitTxt7,
          submitTxt8, tickIv, tickIv2, timePicker, titleView3Tv2, tvConsentText6, tvConsentText7,
          tvConsentText8, tvHeading, verifyBtn, view1, view2, view3, view4, view4LL, view4Rl,
          view5, view6, view7, view8, view9);
    }
    // Reached only through a break. getResourceName returns a package:type/entry string, for
    // example one ending in id/etPhone. It throws Resources.NotFoundException if the ID has no
    // name in these resources, and that exception replaces the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time and with the ID named, keeps a missing view from showing up later
    // as a null field access somewhere in the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
