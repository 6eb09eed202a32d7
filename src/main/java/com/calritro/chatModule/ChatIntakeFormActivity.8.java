package com.calritro.chatModule;

import android.content.SharedPreferences;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.hbb20.CountryCodePicker;
import com.calritro.adapters.IntakeKundliAdapter;
import com.calritro.controller.BaseActivity;
import com.calritro.models.GoogleAddressModel;
import com.calritro.utils.ProgressUtils;
import com.calritro.utils.Utilities;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener, IntakeKundliAdapter.OnClickListener {
    private EditText cityInput;
    private EditText commentInput;
    private Calendar birthCalendar;
    private Calendar partnerBirthCalendar;
    private EditText dayEdit;
    private EditText dateField;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private EditText nameField;
    private EditText firstNameInput;
    private EditText lastNameEditText;
    private EditText ageEdit;
    private EditText addressEdit;
    private Spinner countrySpinner;
    private EditText birthStateField;
    private EditText birthPlaceInput;
    private Spinner genderSpinner;
    private EditText dateInput;
    private EditText contactEditText;
    private EditText birthTimeField;
    private EditText landmarkEdit;
    private EditText commentField;
    private EditText partnerBirthPlaceField;
    private CountryCodePicker countryCodePicker;
    private AppCompatAutoCompleteTextView placeField;
    private AppCompatAutoCompleteTextView partnerAddressField;
    private AppCompatAutoCompleteTextView addressAutoComplete;
    private AppCompatAutoCompleteTextView altPlaceInput;
    private SharedPreferences prefs;
    private String birthCity;

    public GoogleAddressModel userAddress, partnerAddress, altBirthAddress, altPartnerAddress;
    private String countryCodeWithPlus = "", intakeFor = "", selectedText = "",
            maritalStatus = "", amPmText = "";
    private CleverTapAPI cleverTapApi;
    private int accessPermissionState = -2;
    private Boolean dialogDismissed2 = false;
    private boolean isFromSearch, freeSession, isOfferV3, fromPo, applyDpmo, isEditMode, isUserBelowEighteen,
            kundliSelected, birthTimeUnknown, partnerBirthTimeUnknown;
    private Boolean isValid;
    private int selectedIndex;

    /**
     * Every path through this method calls loadPrimaryKundliList: success, a non-success status,
     * and any exception. A missing "data", "placeOfBirth" or "partnerplaceofbirth" key throws
     * inside the try. That skips every field after it, but the list still loads.
     */
    private void setValues(String value) {
        ProgressUtils.hideProgress();
        try {
            JSONObject objectObj = new JSONObject(value);
            if (objectObj.getString("status").equalsIgnoreCase("success")) {
                // The stored dob is English "dd MMMM yyyy" and is shown as "dd-MMMM-yyyy", e.g.
                // "05 March 1990" becomes "05-March-1990". A parse failure here jumps to the outer
                // catch and abandons the whole fill. The server "dob" further down overwrites this
                // text when present.
                if (freeSession || fromPo) {
                    if (!prefs.getString("intake_user_dob", "").equalsIgnoreCase("")) {
                        DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
                        Date date = dateFormat.parse(prefs.getString("intake_user_dob", ""));
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMMM-yyyy");
                        String userDobStr = sdf2.format(date);
                        dateField.setText(userDobStr);
                    }
                }

                // These values come from prefs first. The server fields below overwrite most of
                // them, so the order matters.
                nameField.setText(prefs.getString("user_name", ""));
                lastNameEditText.setText(prefs.getString("user_last_name", ""));
                try {
                    // Integer.parseInt accepts a leading '+', so the default "+91" yields 91. A
                    // non-numeric value leaves the picker on its current country.
                    countryCodePicker.setCountryForPhoneCode(Integer.parseInt(prefs.getString("verified_ncounty_code", "+91")));
                } catch (NumberFormatException ignored) {

                }

                firstNameInput.setText(prefs.getString("verified_number", ""));

                // This is a tri-state: 1 for granted, 0 for refused, -1 when the key is absent or
                // null. The initial -2 means no successful response has been read yet.
                if (objectObj.has("isAccessPermissionGiven") && !objectObj.isNull("isAccessPermissionGiven")) {
                    if (objectObj.getBoolean("isAccessPermissionGiven")) {
                        accessPermissionState = 1;
                    } else {
                        accessPermissionState = 0;
                    }
                } else {
                    accessPermissionState = -1;
                }

                JSONObject addObj = new JSONObject(objectObj.getString("data"));

                // An empty server name falls back to prefs. A missing name falls back to prefs
                // too, except when the stored name is "user" in any case, which leaves the field
                // blank.
                if (addObj.has("name") && !addObj.isNull("name")) {
                    if (addObj.getString("name").equalsIgnoreCase("")) {
                        nameField.setText(prefs.getString("user_name", ""));
                    } else {
                        nameField.setText(addObj.getString("name"));
                    }
                } else {
                    if (prefs.getString("user_name", "").equalsIgnoreCase("user")) {
                        nameField.setText("");
                    } else {
                        nameField.setText(prefs.getString("user_name", ""));
                    }
                }
                // Unlike the first name, a missing last name clears the field instead of falling
                // back to prefs.
                if (addObj.has("lastName") && !addObj.isNull("lastName")) {
                    if (addObj.getString("lastName").equalsIgnoreCase("")) {
                        lastNameEditText.setText(prefs.getString("user_last_name", ""));
                    } else {
                        lastNameEditText.setText(addObj.getString("lastName"));
                    }
                } else {
                    lastNameEditText.setText("");
                }

                if (addObj.has("isUserBelowEighteen") && !addObj.isNull("isUserBelowEighteen")) {
                    isUserBelowEighteen = addObj.getBoolean("isUserBelowEighteen");
                }
                // birthCity holds the server "gender" value. performClick runs the radio's click
                // handling as if tapped. Any value other than male or female leaves both radios
                // untouched.
                if (addObj.has("gender") && !addObj.isNull("gender")) {
                    birthCity = addObj.getString("gender");
                } else {
                    birthCity = "";
                }
                if (birthCity.equalsIgnoreCase("male")) {
                    maleRadio.performClick();
                } else if (birthCity.equalsIgnoreCase("female")) {
                    femaleRadio.performClick();
                }
                // The server packs date and time into one string, e.g. "05-March-1990,10:30 AM".
                // Splitting an empty string still gives one empty element, so the size check
                // always passes. A third part means the time is never set. If the date fails to
                // parse, birthCalendar keeps its earlier value while dateField shows the new text.
                if (addObj.has("dob") && !addObj.isNull("dob")) {
                    List<String> dobStringArray = Arrays.asList(addObj.getString("dob")
                            .split(","));
                    if (dobStringArray.size() > 0) {
                        dateField.setText(dobStringArray.get(0));
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMMM-yyyy");
                        try {
                            Date mDate = sdf2.parse(dateField.getText().toString());
                            birthCalendar = Calendar.getInstance();
                            birthCalendar.setTime(mDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (dobStringArray.size() == 2) {
                        birthTimeField.setText(dobStringArray.get(1));
                        new StringBuilder().append("getParams: ").append(dobStringArray
                                        .get(1))
                                .toString();
                    }
                } else {
                    dateField.setText("");
                }

                // "placeOfBirth" is read without a has() check, so a missing key jumps to the
                // outer catch. "Pune, Maharashtra, India" fills ageEdit, birthStateField and
                // addressEdit in that order. Two parts fill only the first and last fields. Parts
                // past the third are ignored.
                List<String> birthPlaceArray = Arrays.asList(addObj.getString("placeOfBirth")
                        .split(","));
                if (birthPlaceArray.size() > 2) {
                    ageEdit.setText(birthPlaceArray.get(0)
                            .trim());
                    birthStateField.setText(birthPlaceArray.get(1)
                            .trim());
                    addressEdit.setText(birthPlaceArray.get(2).trim());
                } else if (birthPlaceArray.size() == 2) {
                    ageEdit.setText(birthPlaceArray.get(0)
                            .trim());
                    addressEdit.setText(birthPlaceArray.get(1).trim());
                } else if (birthPlaceArray.size() == 1) {
                    ageEdit.setText(birthPlaceArray.get(0)
                            .trim());
                }

                if (addObj.has("partnername") && !addObj.isNull("partnername")) {
                    if (addObj.getString("partnername").equalsIgnoreCase("")) {
                        cityInput.setText("");
                    } else {
                        cityInput.setText(addObj.getString("partnername"));
                    }
                } else {
                    cityInput.setText("");
                }
                // The partner date is parsed as "dd MMMM yyyy" with spaces, not the dashed form
                // used for the own date. An empty value leaves dateInput unchanged, while a
                // missing key clears it.
                if (addObj.has("partnerdob") && !addObj.isNull("partnerdob")) {
                    if (!addObj.getString("partnerdob")
                            .equalsIgnoreCase("")) {
                        dateInput.setText(addObj.getString("partnerdob"));
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMMM yyyy");
                        try {
                            Date mDate = sdf2.parse(addObj.getString("partnerdob"));
                            partnerBirthCalendar = Calendar.getInstance();
                            partnerBirthCalendar.setTime(mDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    dateInput.setText("");
                }

                if (addObj.has("partnertimeofbirth") && !addObj.isNull("partnertimeofbirth")) {
                    if (!addObj.getString("partnertimeofbirth")
                            .equalsIgnoreCase("")) {
                        new StringBuilder().append("getParams: ").append(addObj.getString("partnertimeofbirth"))
                                .toString();
                        contactEditText.setText(addObj.getString("partnertimeofbirth"));
                    }
                }


                // Unlike the own birth place, these parts are not trimmed, so "Pune, Maharashtra"
                // puts " Maharashtra" with its leading space into partnerBirthPlaceField.
                List<String> partnerBirthPlaceArray = Arrays.asList(addObj.getString("partnerplaceofbirth")
                        .split(","));
                if (partnerBirthPlaceArray.size() > 2) {
                    commentInput.setText(partnerBirthPlaceArray.get(0));
                    landmarkEdit.setText(partnerBirthPlaceArray.get(1));
                    partnerBirthPlaceField.setText(partnerBirthPlaceArray.get(2));
                } else if (partnerBirthPlaceArray.size() == 2) {
                    commentInput.setText(partnerBirthPlaceArray.get(0));
                    partnerBirthPlaceField.setText(partnerBirthPlaceArray.get(1));
                } else if (partnerBirthPlaceArray.size() == 1) {
                    commentInput.setText(partnerBirthPlaceArray.get(0));
                }

                if (addObj.has("comment") && !addObj.isNull("comment")) {
                    commentField.setText(addObj.getString("comment"));
                }

                if (addObj.has("occupation") && !addObj.isNull("occupation")) {
                    dayEdit.setText(addObj.getString("occupation"));
                }

                // The key "maritialStatus" is spelled as the server sends it. Indexes 1 to 5 must
                // follow the spinner's entry order, with 0 for the empty value. Matching is
                // case-insensitive against localized strings. An unmatched value keeps the current
                // selection. maritalStatus is a field, so when the key is absent, a value from an
                // earlier call is reused.
                if (addObj.has("maritialStatus") && !addObj.isNull("maritialStatus")) {
                    maritalStatus = addObj.getString("maritialStatus");
                }
                if (maritalStatus.equalsIgnoreCase("")) {
                    countrySpinner.setSelection(0);
                } else {
                    if (maritalStatus.equalsIgnoreCase(getResources().getString(R.string.single_drop_down))) {
                        countrySpinner.setSelection(1);
                    } else if (maritalStatus.equalsIgnoreCase(getResources().getString(R.string.married_drop_down))) {
                        countrySpinner.setSelection(2);
                    } else if (maritalStatus.equalsIgnoreCase(getResources().getString(R.string.divorced_drop_down))) {
                        countrySpinner.setSelection(3);
                    } else if (maritalStatus.equalsIgnoreCase(getResources().getString(R.string.separated_drop_down))) {
                        countrySpinner.setSelection(4);
                    } else if (maritalStatus.equalsIgnoreCase(getResources().getString(R.string.widowed_drop_down))) {
                        countrySpinner.setSelection(5);
                    }
                }

                // Indexes 1 to 17 must stay in step with the problem-area spinner's entry order,
                // with 0 for empty. amPmText keeps its earlier value when the key is absent.
                if (addObj.has("problemarea") && !addObj.isNull("problemarea")) {
                    amPmText = addObj.getString("problemarea");
                }
                if (amPmText.equalsIgnoreCase("")) {
                    genderSpinner.setSelection(0);
                } else {
                    if (amPmText.equalsIgnoreCase(getResources().getString(R.string.carrer_and_business_drop_down))) {
                        genderSpinner.setSelection(1);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.marriage_drop_down))) {
                        genderSpinner.setSelection(2);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.love_and_relationship_drop_down))) {
                        genderSpinner.setSelection(3);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.wealth_and_property_drop_down))) {
                        genderSpinner.setSelection(4);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.education_drop_down))) {
                        genderSpinner.setSelection(5);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.legal_matters_drop_down))) {
                        genderSpinner.setSelection(6);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.child_name_consultation_drop_down))) {
                        genderSpinner.setSelection(7);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.business_name_consultation_drop_down))) {
                        genderSpinner.setSelection(8);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.gem_stone_consultation_drop_down))) {
                        genderSpinner.setSelection(9);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.commodity_trading_consultation_drop_down))) {
                        genderSpinner.setSelection(10);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.match_making_drop_down))) {
                        genderSpinner.setSelection(11);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.birth_time_rectification_drop_down))) {
                        genderSpinner.setSelection(12);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.name_correction_consultation_drop_down))) {
                        genderSpinner.setSelection(13);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.travel_abroad_consultation_drop_down))) {
                        genderSpinner.setSelection(14);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.remedy_consultation_drop_down))) {
                        genderSpinner.setSelection(15);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.health_consultation_drop_down))) {
                        genderSpinner.setSelection(16);
                    } else if (amPmText.equalsIgnoreCase(getResources().getString(R.string.others_drop_down))) {
                        genderSpinner.setSelection(17);
                    } else {
                        // an unlisted value goes to the free-text field under "others"
                        birthPlaceInput.setText(amPmText);
                        genderSpinner.setSelection(17);
                    }
                }

                // When dialogDismissed2 is set, the primary address fields are filled. userAddress
                // is built only when both coordinates are present and non-zero. partnerAddress is
                // always replaced, so missing partner coordinates keep the model's defaults.
                if (dialogDismissed2) {
                    if (addObj.has("address") && !addObj.isNull("address")) {
                        placeField.setText(addObj.getString("address"));
                    }
                    if (addObj.has("partnerAddress") && !addObj.isNull("partnerAddress")) {
                        partnerAddressField.setText(addObj.getString("partnerAddress"));
                    }

                    // A zero in either coordinate counts as no location, so userAddress keeps its
                    // earlier value.
                    if (!(addObj.has("lat") && !addObj.isNull("lat")) || !(addObj.has("lon") && !addObj.isNull("lon"))
                            || addObj.getDouble("lat") == 0.0 || addObj.getDouble("lon") == 0.0) {

                    } else {
                        userAddress = new GoogleAddressModel();
                        userAddress.setLat(addObj.getDouble("lat"));
                        userAddress.setLon(addObj.getDouble("lon"));
                    }

                    partnerAddress = new GoogleAddressModel();
                    if (addObj.has("partnerLat") && !addObj.isNull("partnerLat")) {
                        partnerAddress.setLat(addObj.getDouble("partnerLat"));
                    }
                    if (addObj.has("partnerLon") && !addObj.isNull("partnerLon")) {
                        partnerAddress.setLon(addObj.getDouble("partnerLon"));
                    }
                } else {
                    // Otherwise the alternate fields are filled only when coming from search. Each
                    // address needs both coordinates non-zero and an address string before its
                    // model is created.
                    if (isFromSearch) {
                        double lat = 0.0, lon = 0.0, lat2 = 0.0, lon2 = 0.0;
                        if (addObj.has("lat") && !addObj.isNull("lat") && addObj.has("lon") && !addObj.isNull("lon")) {
                            if (!(addObj.getDouble("lat") == 0.0 || addObj.getDouble("lon") == 0.0)) {
                                lat = addObj.getDouble("lat");
                                lon = addObj.getDouble("lon");
                            }
                        }
                        if (lat != 0.0 && lon != 0.0) {
                            if (addObj.has("address") && !addObj.isNull("address")) {
                                addressAutoComplete.setText(addObj.getString("address"));
                                altBirthAddress = new GoogleAddressModel();
                                altBirthAddress.setLat(addObj.getDouble("lat"));
                                altBirthAddress.setLon(addObj.getDouble("lon"));
                            }
                        }

                        if (addObj.has("partnerLat") && !addObj.isNull("partnerLat")) {
                            lat2 = addObj.getDouble("partnerLat");
                        }
                        if (addObj.has("partnerLon") && !addObj.isNull("partnerLon")) {
                            lon2 = addObj.getDouble("partnerLon");
                        }

                        if (lat2 != 0.0 && lon2 != 0.0) {
                            if (addObj.has("partnerAddress") && !addObj.isNull("partnerAddress")) {
                                altPlaceInput.setText(addObj.getString("partnerAddress"));
                                altPartnerAddress = new GoogleAddressModel();
                                altPartnerAddress.setLat(addObj.getDouble("partnerLat"));
                                altPartnerAddress.setLon(addObj.getDouble("partnerLon"));
                            }
                        }
                    }

                }

                // This is set only after the success path has read every field without throwing.
                isEditMode = true;

                loadPrimaryKundliList();

            } else {
                ProgressUtils.hideProgress();
                loadPrimaryKundliList();
                Utilities.showToast(this, "Something went wrong");
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadPrimaryKundliList();
            ProgressUtils.hideProgress();
        }
    }

    /**
     * Checking marks the own birth time unknown and sets it to 12:00. Unchecking only pushes the
     * CleverTap event and leaves birthTimeUnknown as it was.
     */
    private void onOwnBirthTimeUnknownChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            birthTimeUnknown = true;
            intakeFor = "own";
            updateBirthTime(12, 0);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Source", "chat");
            map.put("click_type", "uncheck");
            map.put("Intake_type", "self");
            cleverTapApi.pushEvent("Dont_know_birth_click", map);
        }
    }

    /**
     * This mirrors the own handler for the partner: checking sets 12:00, and unchecking only logs
     * with Intake_type "partner".
     */
    private void onPartnerBirthTimeUnknownChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            partnerBirthTimeUnknown = true;
            intakeFor = "partner";
            updateBirthTime(12, 0);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Source", "chat");
            map.put("click_type", "uncheck");
            map.put("Intake_type", "partner");
            cleverTapApi.pushEvent("Dont_know_birth_click", map);
        }
    }

    /**
     * True when any of freeSession, fromPo or applyDpmo is set.
     */
    private boolean isIntakeForSomeone() {
        return freeSession || fromPo || applyDpmo;
    }
}
