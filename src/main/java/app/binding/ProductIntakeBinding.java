/*
 * Gives typed access to every required view of the product intake screen. The inflate methods
 * build the view tree from R.layout.actvity_product_intake and pass its root to bind. bind looks
 * up each required id under that root in a fixed order and throws at the first one it cannot find.
 * When every id is present, bind passes all the views to the private constructor. The toolbar
 * subtree under R.id.tool gets its own ToolbarBinding, which is kept here as a nested field. All
 * fields are final and set once, so a binding reflects only the views present when bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.calritro.customViews.GothumLightEditText;
import com.calritro.customViews.GothumMediumEditText;
import com.calritro.customViews.RailwayRegularTextView;
import com.calritro.customViews.RailwaysMediumTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private. Each looked-up field
 * therefore passed a null check before the instance was built.
 */
public final class ProductIntakeBinding implements ViewBinding {
  /**
   * This is the same object as mainLayout, because bind casts the view it received into both.
   * getRoot hands it back to callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteRaldevoApi;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteRaldevoApiPartner;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteEdit;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteEdit12;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompletePartnerEdit;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final GothumMediumEditText cityNameEdit;

  @NonNull
  public final GothumMediumEditText countryNameEdit;

  @NonNull
  public final CheckBox dontKnowTimeCheckBox;

  @NonNull
  public final GothumLightEditText dobEdit;

  @NonNull
  public final CheckBox englishCheckBox;

  @NonNull
  public final CheckBox hindiCheckBox;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final GothumLightEditText lastNameEdit;

  @NonNull
  public final RailwaysMediumTextView lastNameText;

  /**
   * Not looked up by id. bind takes the root itself, so this field and getRoot always return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final GothumLightEditText nameEdit;

  @NonNull
  public final RailwayRegularTextView nameText;

  @NonNull
  public final RailwayRegularTextView numberValidText;

  @NonNull
  public final GothumMediumEditText otherEdit;

  @NonNull
  public final GothumLightEditText partnerNameEdit;

  /**
   * Filled from R.id.p_pob_city, while pobCityLayout2 comes from R.id.pob_city. The country and
   * state pairs below split the same way between the p_pob_ ids and the pob_ ids.
   */
  @NonNull
  public final TextInputLayout pobCityLayout;

  @NonNull
  public final TextInputLayout pobCityLayout2;

  @NonNull
  public final TextInputLayout pobCountryLayout;

  @NonNull
  public final TextInputLayout pobCountryLayout2;

  @NonNull
  public final TextInputLayout pobStateLayout;

  @NonNull
  public final TextInputLayout pobStateLayout2;

  @NonNull
  public final GothumLightEditText pTimeBirthEdit;

  /**
   * Filled from R.id.cvDontKnowTimePartner, the partner counterpart of dontKnowTimeCheckBox, which
   * comes from R.id.cvDontKnowTime.
   */
  @NonNull
  public final CheckBox partnerDontKnowTimeCheckBox;

  @NonNull
  public final LinearLayout partnerDetailsLayout;

  @NonNull
  public final GothumMediumEditText pcityNameEdit;

  @NonNull
  public final GothumLightEditText pdobEdit;

  @NonNull
  public final GothumMediumEditText pcountryNameEdit;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RadioGroup radioSexGroup;

  /**
   * Typed as RailwaysMediumTextView and bound from R.id.registrationBtn, so callers attach click
   * handling to a text view.
   */
  @NonNull
  public final RailwaysMediumTextView registrationButton;

  @NonNull
  public final RecyclerView recentlyPartnerSearchedList;

  @NonNull
  public final LinearLayout recentlyPartnerSearchedLayout;

  @NonNull
  public final RecyclerView recentlySearchedList;

  @NonNull
  public final LinearLayout recentlySearchedLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final GothumMediumEditText stateNameEdit;

  @NonNull
  public final GothumMediumEditText pstateNameEdit;

  @NonNull
  public final GothumLightEditText timeBirthEdit;

  /**
   * Nested binding whose root is the view found at R.id.tool. Toolbar children such as
   * toolbarTitle are reached through this field, not through fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbinding;

  /**
   * Takes every view by position. Many neighbouring parameters share a type, for example five
   * AppCompatAutoCompleteTextView and six TextInputLayout in a row. Swapping two of them at the
   * call in bind still compiles and would silently cross the fields.
   */
  private ProductIntakeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatAutoCompleteTextView autoCompleteRaldevoApi,
      @NonNull AppCompatAutoCompleteTextView autoCompleteRaldevoApiPartner,
      @NonNull AppCompatAutoCompleteTextView autoCompleteEdit,
      @NonNull AppCompatAutoCompleteTextView autoCompleteEdit12,
      @NonNull AppCompatAutoCompleteTextView autoCompletePartnerEdit,
      @NonNull LinearLayout bottomSheetLayout, @NonNull GothumMediumEditText cityNameEdit,
      @NonNull GothumMediumEditText countryNameEdit, @NonNull CheckBox dontKnowTimeCheckBox,
      @NonNull GothumLightEditText dobEdit, @NonNull CheckBox englishCheckBox,
      @NonNull CheckBox hindiCheckBox, @NonNull LinearLayout languageLayout,
      @NonNull GothumLightEditText lastNameEdit, @NonNull RailwaysMediumTextView lastNameText,
      @NonNull RelativeLayout mainLayout, @NonNull GothumLightEditText nameEdit,
      @NonNull RailwayRegularTextView nameText, @NonNull RailwayRegularTextView numberValidText,
      @NonNull GothumMediumEditText otherEdit, @NonNull GothumLightEditText partnerNameEdit,
      @NonNull TextInputLayout pobCityLayout, @NonNull TextInputLayout pobCityLayout2,
      @NonNull TextInputLayout pobCountryLayout, @NonNull TextInputLayout pobCountryLayout2,
      @NonNull TextInputLayout pobStateLayout, @NonNull TextInputLayout pobStateLayout2,
      @NonNull GothumLightEditText pTimeBirthEdit,
      @NonNull CheckBox partnerDontKnowTimeCheckBox, @NonNull LinearLayout partnerDetailsLayout,
      @NonNull GothumMediumEditText pcityNameEdit, @NonNull GothumLightEditText pdobEdit,
      @NonNull GothumMediumEditText pcountryNameEdit, @NonNull RadioButton radioFemale,
      @NonNull RadioButton radioMale, @NonNull RadioGroup radioSexGroup,
      @NonNull RailwaysMediumTextView registrationButton,
      @NonNull RecyclerView recentlyPartnerSearchedList,
      @NonNull LinearLayout recentlyPartnerSearchedLayout,
      @NonNull RecyclerView recentlySearchedList,
      @NonNull LinearLayout recentlySearchedLayout, @NonNull ScrollView scrollView,
      @NonNull GothumMediumEditText stateNameEdit, @NonNull GothumMediumEditText pstateNameEdit,
      @NonNull GothumLightEditText timeBirthEdit, @NonNull ToolbarBinding toolbinding) {
    this.rootView = rootView;
    this.autoCompleteRaldevoApi = autoCompleteRaldevoApi;
    this.autoCompleteRaldevoApiPartner = autoCompleteRaldevoApiPartner;
    this.autoCompleteEdit = autoCompleteEdit;
    this.autoCompleteEdit12 = autoCompleteEdit12;
    this.autoCompletePartnerEdit = autoCompletePartnerEdit;
    this.bottomSheetLayout = bottomSheetLayout;
    this.cityNameEdit = cityNameEdit;
    this.countryNameEdit = countryNameEdit;
    this.dontKnowTimeCheckBox = dontKnowTimeCheckBox;
    this.dobEdit = dobEdit;
    this.englishCheckBox = englishCheckBox;
    this.hindiCheckBox = hindiCheckBox;
    this.languageLayout = languageLayout;
    this.lastNameEdit = lastNameEdit;
    this.lastNameText = lastNameText;
    this.mainLayout = mainLayout;
    this.nameEdit = nameEdit;
    this.nameText = nameText;
    this.numberValidText = numberValidText;
    this.otherEdit = otherEdit;
    this.partnerNameEdit = partnerNameEdit;
    this.pobCityLayout = pobCityLayout;
    this.pobCityLayout2 = pobCityLayout2;
    this.pobCountryLayout = pobCountryLayout;
    this.pobCountryLayout2 = pobCountryLayout2;
    this.pobStateLayout = pobStateLayout;
    this.pobStateLayout2 = pobStateLayout2;
    this.pTimeBirthEdit = pTimeBirthEdit;
    this.partnerDontKnowTimeCheckBox = partnerDontKnowTimeCheckBox;
    this.partnerDetailsLayout = partnerDetailsLayout;
    this.pcityNameEdit = pcityNameEdit;
    this.pdobEdit = pdobEdit;
    this.pcountryNameEdit = pcountryNameEdit;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
    this.radioSexGroup = radioSexGroup;
    this.registrationButton = registrationButton;
    this.recentlyPartnerSearchedList = recentlyPartnerSearchedList;
    this.recentlyPartnerSearchedLayout = recentlyPartnerSearchedLayout;
    this.recentlySearchedList = recentlySearchedList;
    this.recentlySearchedLayout = recentlySearchedLayout;
    this.scrollView = scrollView;
    this.stateNameEdit = stateNameEdit;
    this.pstateNameEdit = pstateNameEdit;
    this.timeBirthEdit = timeBirthEdit;
    this.toolbinding = toolbinding;
  }

  /**
   * Returns the view bind received, which is also mainLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ProductIntakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so it can generate the root's layout params, and
   * attaching is done separately with addView. parent must be non-null whenever attachToParent is
   * true, because addView is called on it.
   */
  @NonNull
  public static ProductIntakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root. With true it would return parent
    // instead, and bind would then search from and cast the wrong view.
    View root = inflater.inflate(R.layout.actvity_product_intake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the layout root even when it has just been added to parent, so the lookups are
    // scoped to this layout's subtree.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every required id, so it can also bind a root inflated
   * elsewhere. That root itself must be a RelativeLayout, because it is cast at the mainLayout
   * step and again in the return.
   */
  @NonNull
  public static ProductIntakeBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup and is reported by its resource name.
    int id;
    // A labelled block: every break jumps past the return to the throw below. Because id is
    // assigned before each lookup, it still holds the id that just failed.
    missingId: {
      // The lookups run in this fixed order, so when several ids are absent only the earliest is
      // reported. For example, if both city_name and state_name are missing, the exception names
      // city_name, and state_name surfaces only after city_name is restored.
      id = R.id.TimeBirthET;
      GothumLightEditText timeBirthEdit = (GothumLightEditText) ViewBindings.findChildViewById(rootView, id);
      if (timeBirthEdit == null) {
        break missingId;
      }

      id = R.id.auto_complete_edit_text;
      AppCompatAutoCompleteTextView autoCompleteEdit = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteEdit == null) {
        break missingId;
      }

      id = R.id.auto_complete_edit_text12;
      AppCompatAutoCompleteTextView autoCompleteEdit12 = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteEdit12 == null) {
        break missingId;
      }

      id = R.id.auto_complete_edit_text_astrotalkapi;
      AppCompatAutoCompleteTextView autoCompleteRaldevoApi = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteRaldevoApi == null) {
        break missingId;
      }

      id = R.id.auto_complete_edit_text_astrotalkapi_partner;
      AppCompatAutoCompleteTextView autoCompleteRaldevoApiPartner = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteRaldevoApiPartner == null) {
        break missingId;
      }

      id = R.id.auto_complete_edit_text_partner;
      AppCompatAutoCompleteTextView autoCompletePartnerEdit = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCompletePartnerEdit == null) {
        break missingId;
      }

      id = R.id.city_name;
      GothumMediumEditText cityNameEdit = (GothumMediumEditText) ViewBindings.findChildViewById(rootView, id);
      if (cityNameEdit == null) {
        break missingId;
      }

      id = R.id.country_name;
      GothumMediumEditText countryNameEdit = (GothumMediumEditText) ViewBindings.findChildViewById(rootView, id);
      if (countryNameEdit == null) {
        break missingId;
      }

      id = R.id.cvDontKnowTime;
      CheckBox dontKnowTimeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dontKnowTimeCheckBox == null) {
        break missingId;
      }

      id = R.id.cvDontKnowTimePartner;
      CheckBox partnerDontKnowTimeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (partnerDontKnowTimeCheckBox == null) {
        break missingId;
      }

      id = R.id.dobET;
      GothumLightEditText dobEdit = (GothumLightEditText) ViewBindings.findChildViewById(rootView, id);
      if (dobEdit == null) {
        break missingId;
      }

      id = R.id.english_checkbox;
      CheckBox englishCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (englishCheckBox == null) {
        break missingId;
      }

      id = R.id.hindi_checkbox;
      CheckBox hindiCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (hindiCheckBox == null) {
        break missingId;
      }

      id = R.id.langaugeLL;
      LinearLayout languageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.lastnameET;
      GothumLightEditText lastNameEdit = (GothumLightEditText) ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdit == null) {
        break missingId;
      }

      id = R.id.lastname_TV;
      RailwaysMediumTextView lastNameText = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (lastNameText == null) {
        break missingId;
      }

      id = R.id.ll_bottom_sheet;
      LinearLayout bottomSheetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.ll_recently_partner_searched;
      LinearLayout recentlyPartnerSearchedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recentlyPartnerSearchedLayout == null) {
        break missingId;
      }

      id = R.id.ll_recently_searched;
      LinearLayout recentlySearchedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recentlySearchedLayout == null) {
        break missingId;
      }

      // mainLayout is the root itself rather than a child. This cast throws ClassCastException
      // when rootView is not a RelativeLayout, and it does so only after the earlier lookups have
      // already passed.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.nameET;
      GothumLightEditText nameEdit = (GothumLightEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.nameTV;
      RailwayRegularTextView nameText = (RailwayRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.numberValid;
      RailwayRegularTextView numberValidText = (RailwayRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (numberValidText == null) {
        break missingId;
      }

      id = R.id.otherET;
      GothumMediumEditText otherEdit = (GothumMediumEditText) ViewBindings.findChildViewById(rootView, id);
      if (otherEdit == null) {
        break missingId;
      }

      // These three p_pob_ lookups feed pobCityLayout, pobCountryLayout and pobStateLayout. Moving
      // any lookup in this block changes only which missing id is reported first, not what gets
      // bound.
      id = R.id.p_pob_city;
      TextInputLayout pobCityLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (pobCityLayout == null) {
        break missingId;
      }

      id = R.id.p_pob_country;
      TextInputLayout pobCountryLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (pobCountryLayout == null) {
        break missingId;
      }

      id = R.id.p_pob_state;
      TextInputLayout pobStateLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (pobStateLayout == null) {
        break missingId;
      }

      id = R.id.pTimeBirthET;
      GothumLightEditText pTimeBirthEdit = (GothumLightEditText) ViewBindings.findChildViewById(rootView, id);
      if (pTimeBirthEdit == null) {
        break missingId;
      }

      id = R.id.partneNnameET;
      GothumLightEditText partnerNameEdit = (GothumLightEditText) ViewBindings.findChildViewById(rootView, id);
      if (partnerNameEdit == null) {
        break missingId;
      }

      id = R.id.partner_details_ll;
      LinearLayout partnerDetailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (partnerDetailsLayout == null) {
        break missingId;
      }

      id = R.id.pcity_name;
      GothumMediumEditText pcityNameEdit = (GothumMediumEditText) ViewBindings.findChildViewById(rootView, id);
      if (pcityNameEdit == null) {
        break missingId;
      }

      id = R.id.pcountry_name;
      GothumMediumEditText pcountryNameEdit = (GothumMediumEditText) ViewBindings.findChildViewById(rootView, id);
      if (pcountryNameEdit == null) {
        break missingId;
      }

      id = R.id.pdobET;
      GothumLightEditText pdobEdit = (GothumLightEditText) ViewBindings.findChildViewById(rootView, id);
      if (pdobEdit == null) {
        break missingId;
      }

      // The unprefixed pob_ ids go to the fields whose names end in 2.
      id = R.id.pob_city;
      TextInputLayout pobCityLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (pobCityLayout2 == null) {
        break missingId;
      }

      id = R.id.pob_country;
      TextInputLayout pobCountryLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (pobCountryLayout2 == null) {
        break missingId;
      }

      id = R.id.pob_state;
      TextInputLayout pobStateLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (pobStateLayout2 == null) {
        break missingId;
      }

      id = R.id.pstate_name;
      GothumMediumEditText pstateNameEdit = (GothumMediumEditText) ViewBindings.findChildViewById(rootView, id);
      if (pstateNameEdit == null) {
        break missingId;
      }

      id = R.id.radioFemale;
      RadioButton radioFemale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radioMale;
      RadioButton radioMale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.radioSex;
      RadioGroup radioSexGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioSexGroup == null) {
        break missingId;
      }

      id = R.id.registrationBtn;
      RailwaysMediumTextView registrationButton = (RailwaysMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      id = R.id.rvRecentlySearched;
      RecyclerView recentlySearchedList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recentlySearchedList == null) {
        break missingId;
      }

      id = R.id.rvRecentlySearchedPartner;
      RecyclerView recentlyPartnerSearchedList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recentlyPartnerSearchedList == null) {
        break missingId;
      }

      id = R.id.scrollViewIntake;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.state_name;
      GothumMediumEditText stateNameEdit = (GothumMediumEditText) ViewBindings.findChildViewById(rootView, id);
      if (stateNameEdit == null) {
        break missingId;
      }

      // Only the presence of tool is checked here. ToolbarBinding.bind then searches its children
      // and casts it to FrameLayout, so both the tool view and its whole subtree must be complete.
      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // The toolbar's children are passed to ViewBindings.findChildViewById with tool as the root, not rootView. A failure
      // inside ToolbarBinding.bind is not caught here. It propagates with that child's resource
      // name, not tool's. Since this is the last step, all of this layout's own ids have been
      // found by then.
      ToolbarBinding toolbinding = ToolbarBinding.bind(tool);

      // The arguments must follow the constructor's parameter order exactly. rootView reaches the
      // constructor twice, once cast as the root and once as mainLayout.
      return new ProductIntakeBinding((RelativeLayout) rootView, autoCompleteRaldevoApi,
          autoCompleteRaldevoApiPartner, autoCompleteEdit, autoCompleteEdit12,
          autoCompletePartnerEdit, bottomSheetLayout, cityNameEdit, countryNameEdit,
          dontKnowTimeCheckBox, dobEdit, englishCheckBox, hindiCheckBox, languageLayout,
          lastNameEdit, lastNameText, mainLayout, nameEdit, nameText, numberValidText,
          otherEdit, partnerNameEdit, pobCityLayout, pobCityLayout2, pobCountryLayout,
          pobCountryLayout2, pobStateLayout, pobStateLayout2, pTimeBirthEdit,
          partnerDontKnowTimeCheckBox, partnerDetailsLayout, pcityNameEdit, pdobEdit,
          pcountryNameEdit, radioFemale, radioMale, radioSexGroup, registrationButton,
          recentlyPartnerSearchedList, recentlyPartnerSearchedLayout, recentlySearchedList,
          recentlySearchedLayout, scrollView, stateNameEdit, pstateNameEdit, timeBirthEdit,
          toolbinding);
    }
    // getResourceName gives the full package:type/entry form. A missing city_name therefore
    // produces a message ending in :id/city_name, which points straight at the layout entry to
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name. No partially filled
    // binding is ever returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
