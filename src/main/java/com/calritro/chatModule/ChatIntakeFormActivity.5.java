package com.calritro.chatModule;

import android.content.SharedPreferences;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.adapters.IntakeKundliAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.GoogleAddressModel;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import io.reactivex.disposables.CompositeDisposable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import me.IntakeState;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatIntakeFormActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener, IntakeKundliAdapter.OnClickListener {


    private String time;

    private SharedPreferences prefs;
    private LinearLayout containerLayout;
    private IntakeState intakeState;


    /**
     * Filled by the load below. altBirthAddress and altPartnerAddress are set only on the
     * manual-place path, userAddress and partnerAddress only on the address-enabled path.
     */
    public GoogleAddressModel userAddress;
    public GoogleAddressModel partnerAddress;
    public GoogleAddressModel altBirthAddress;
    public GoogleAddressModel altPartnerAddress;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private EditText otherPartnerEdit;
    private EditText additionalInfoEdit;
    private EditText otherProblemEdit;

    private String errorText = "";

    // Loads the saved intake details of the user and fills the form with them.
    private void loadIntakeData() {
        // Every response path dismisses this loader, including the error listener.
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        // Values are concatenated without URL encoding. userId is -1 when no "id" is stored.
        String u1 = AppConstants.INTAKE_DETAILS_URL + "?userId=" + prefs.getLong("id", -1) + "&appVersion=" + Utilities.getAppVersion(this) + "&appId=" +
                AppConstants.APP_ID + "&type=CALLING";

        Utilities.printLog("url", u1);
        // Volley delivers both listeners on the main thread, so the views can be set directly
        // inside them.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, u1.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                LoaderDialogHelper.dismissLoader();


                try {
                    JSONObject responseObject = new JSONObject(result);
                    if (responseObject.getString("status").equalsIgnoreCase("success")) {
                        // Prefills the birth date from prefs by turning an English "dd MMMM yyyy"
                        // value into "dd-MMMM-yyyy", e.g. "05 March 1990" becomes "05-March-1990".
                        // The "dob" handling below runs later. It overwrites this value, or clears
                        // it when "dob" is absent.
                        if (getPrefUserBirthdayState(ChatIntakeFormActivity.this) || getIsUserNewOrShouldSeeForm(ChatIntakeFormActivity.this)) {
                            if (!getPrefs(ChatIntakeFormActivity.this).getString("intake_user_dob","").equalsIgnoreCase("")){
                                SimpleDateFormat dm = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
                                SimpleDateFormat dd = new SimpleDateFormat("dd-MMMM-yyyy");
                                Date d1= null;
                                try {
                                    d1 = dm.parse(getPrefs(ChatIntakeFormActivity.this).getString("intake_user_dob",""));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String birthDate = dd.format(d1);
                                getInputEditText(ChatIntakeFormActivity.this).setText(birthDate);
                            }
                        }

                        // Permission state is three-valued: 1 granted, 0 refused, -1 when the key
                        // is absent or null.
                        if (responseObject.has("isAccessPermissionGiven") && !responseObject.isNull("isAccessPermissionGiven")) {
                            if (responseObject.getBoolean("isAccessPermissionGiven")) {
                                setPermissionState(ChatIntakeFormActivity.this, 1);
                            } else {
                                setPermissionState(ChatIntakeFormActivity.this, 0);
                            }
                        } else {
                            setPermissionState(ChatIntakeFormActivity.this, -1);
                        }

                        // Prefs values are shown first. The server's name fields below replace
                        // them, with the fallbacks noted there.
                        getFirstNameEdit(ChatIntakeFormActivity.this).setText(getPrefs(ChatIntakeFormActivity.this).getString("user_name", ""));
                        getLastNameEdit(ChatIntakeFormActivity.this).setText(getPrefs(ChatIntakeFormActivity.this).getString("user_last_name", ""));

                        try{
                            // Integer.parseInt accepts a leading plus sign, so the default "+91"
                            // becomes 91. A non-numeric stored code falls through to the catch.
                            getCountryCodePicker(ChatIntakeFormActivity.this).setCountryForPhoneCode(Integer.parseInt(getPrefs(ChatIntakeFormActivity.this).getString("verified_ncounty_code", "+91")));

                        }catch (NumberFormatException e){
                            // the picker keeps its current country
                        }
                        getPhoneEdit(ChatIntakeFormActivity.this).setText(getPrefs(ChatIntakeFormActivity.this).getString("verified_number", ""));

                        // "data" is read as a string and parsed again. getString turns a nested
                        // object back into its JSON text, so this works whether the server sends
                        // an object or an encoded string.
                        JSONObject jsonObject = new JSONObject(responseObject.getString("data"));


                        // A present but empty name falls back to the stored name. When "name" is
                        // absent, a stored name equal to "user" (any case) shows as blank.
                        if (jsonObject.has("name") && !jsonObject.isNull("name")) {
                            if (jsonObject.getString("name").equalsIgnoreCase("")) {
                                getFirstNameEdit(ChatIntakeFormActivity.this).setText(getPrefs(ChatIntakeFormActivity.this).getString("user_name", ""));
                            } else {
                                getFirstNameEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("name"));
                            }
                        } else {
                            if (getPrefs(ChatIntakeFormActivity.this).getString("user_name", "").equalsIgnoreCase("user")) {
                                getFirstNameEdit(ChatIntakeFormActivity.this).setText("");
                            } else {
                                getFirstNameEdit(ChatIntakeFormActivity.this).setText(getPrefs(ChatIntakeFormActivity.this).getString("user_name", ""));
                            }
                        }
                        if (jsonObject.has("isUserBelowEighteen") && !jsonObject.isNull("isUserBelowEighteen")) {
                            setUnderAge(ChatIntakeFormActivity.this, jsonObject.getBoolean("isUserBelowEighteen"));
                        }

                        // Unlike the first name, an absent last name clears the field rather than
                        // falling back to prefs.
                        if (jsonObject.has("lastName") && !jsonObject.isNull("lastName")) {
                            if (jsonObject.getString("lastName").equalsIgnoreCase("")) {
                                getLastNameEdit(ChatIntakeFormActivity.this).setText(getPrefs(ChatIntakeFormActivity.this).getString("user_last_name", ""));
                            } else {
                                getLastNameEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("lastName"));
                            }
                        } else {
                            getLastNameEdit(ChatIntakeFormActivity.this).setText("");
                        }

                        if (jsonObject.has("gender") && !jsonObject.isNull("gender")) {
                            setGender(ChatIntakeFormActivity.this, jsonObject.getString("gender"));
                        } else {
                            setGender(ChatIntakeFormActivity.this, "");
                        }
                        // Kept as a double so fractional offsets such as 5.5 survive.
                        if (jsonObject.has("tzOffSet") && !jsonObject.isNull("tzOffSet")) {
                            double tzOffSet = jsonObject.getDouble("tzOffSet");
                            setTimezoneOffset(ChatIntakeFormActivity.this, tzOffSet);
                        }
                        // performClick fires the radio's listeners as a real tap would. Values
                        // other than male or female, in any case, leave both radios unchanged.
                        if (getBirthCity(ChatIntakeFormActivity.this).equalsIgnoreCase("male")) {
                            getMaleRadio(ChatIntakeFormActivity.this).performClick();
                        } else if (getBirthCity(ChatIntakeFormActivity.this).equalsIgnoreCase("female")) {
                            getFemaleRadio(ChatIntakeFormActivity.this).performClick();
                        }
                        if (jsonObject.has("dob") && !jsonObject.isNull("dob")) {
                            // "dob" holds the date and, optionally, the time separated by a comma
                            List<String> dob = Arrays.asList(jsonObject.getString("dob").split(","));
                            if (dob.size() > 0) {
                                getInputEditText(ChatIntakeFormActivity.this).setText(dob.get(0));
                                // Month names are parsed with the device's default locale. The
                                // English-only formatter used for the prefs date does not apply
                                // here.
                                SimpleDateFormat df = new SimpleDateFormat("dd-MMMM-yyyy");
                                Date date;
                                try {
                                    date = df.parse(getInputEditText(ChatIntakeFormActivity.this).getText().toString());
                                    // A fresh Calendar is installed only after the text parses. On
                                    // a ParseException the previous calendar is kept.
                                    setBirthCalendar(ChatIntakeFormActivity.this, Calendar.getInstance());
                                    getDobCalendar(ChatIntakeFormActivity.this).setTime(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (dob.size() == 2) {
                                new StringBuilder().append("getParams: ").append(dob.get(1));
                                getTimeEdit(ChatIntakeFormActivity.this).setText(dob.get(1));
                            }
                        } else {
                            getInputEditText(ChatIntakeFormActivity.this).setText("");
                        }
                        // getString throws JSONException when "placeOfBirth" is missing. The catch
                        // then ends loading without setFormReady, and every field after this point
                        // stays unfilled. "Pune, Maharashtra, India" fills city, state and
                        // country. Two parts fill city and country but leave the state as it is.
                        // Parts past the third are ignored.
                        List<String> placeValues = Arrays.asList(jsonObject.getString("placeOfBirth").split(","));
                        if (placeValues.size() > 2) {
                            getPlaceField(ChatIntakeFormActivity.this).setText(placeValues.get(0).trim());
                            getPrimaryEditText(ChatIntakeFormActivity.this).setText(placeValues.get(1).trim());
                            getSecondaryEditText(ChatIntakeFormActivity.this).setText(placeValues.get(2).trim());
                        } else if (placeValues.size() == 2) {
                            getPlaceField(ChatIntakeFormActivity.this).setText(placeValues.get(0).trim());
                            getSecondaryEditText(ChatIntakeFormActivity.this).setText(placeValues.get(1).trim());
                        } else if (placeValues.size() == 1) {
                            getPlaceField(ChatIntakeFormActivity.this).setText(placeValues.get(0).trim());
                        }
                        if (jsonObject.has("partnername") && !jsonObject.isNull("partnername")) {
                            if (jsonObject.getString("partnername").equalsIgnoreCase("")) {
                                getPartnerNameEdit(ChatIntakeFormActivity.this).setText("");
                            } else {
                                getPartnerNameEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("partnername"));
                            }
                        } else {
                            getPartnerNameEdit(ChatIntakeFormActivity.this).setText("");
                        }
                        // An empty "partnerdob" leaves the field untouched, while an absent or
                        // null one clears it.
                        if (jsonObject.has("partnerdob") && !jsonObject.isNull("partnerdob")) {
                            if (!jsonObject.getString("partnerdob").equalsIgnoreCase("")) {
                                getPartnerDobEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("partnerdob"));
                                // Partner dates are expected with spaces ("dd MMMM yyyy"), not the
                                // hyphenated form used for the user's own date.
                                SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy");
                                Date date = null;
                                try {
                                    date = df.parse(jsonObject.getString("partnerdob"));
                                    setPartnerBirthCalendar(ChatIntakeFormActivity.this, Calendar.getInstance());
                                    getTimeCalendar(ChatIntakeFormActivity.this).setTime(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            getPartnerDobEdit(ChatIntakeFormActivity.this).setText("");
                        }
                        // An absent, null or empty partner time leaves whatever the field already
                        // holds.
                        if (jsonObject.has("partnertimeofbirth") && !jsonObject.isNull("partnertimeofbirth")) {
                            if (!jsonObject.getString("partnertimeofbirth").equalsIgnoreCase("")) {
                                new StringBuilder().append("getParams: ").append(jsonObject.getString("partnertimeofbirth"));
                                getPartnerTimeEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("partnertimeofbirth"));
                            }

                        }

                        // Like placeOfBirth, a missing "partnerplaceofbirth" throws into the
                        // catch. Unlike it, the parts are not trimmed, so "Delhi, India" leaves a
                        // leading space on the country.
                        List<String> partnerPlaceofBirth = Arrays.asList(jsonObject.getString("partnerplaceofbirth").split(","));
                        if (partnerPlaceofBirth.size() > 2) {
                            getPartnerCityField(ChatIntakeFormActivity.this).setText(partnerPlaceofBirth.get(0));
                            getPartnerStateField(ChatIntakeFormActivity.this).setText(partnerPlaceofBirth.get(1));
                            getPartnerCountryField(ChatIntakeFormActivity.this).setText(partnerPlaceofBirth.get(2));
                        } else if (partnerPlaceofBirth.size() == 2) {
                            getPartnerCityField(ChatIntakeFormActivity.this).setText(partnerPlaceofBirth.get(0));
                            getPartnerCountryField(ChatIntakeFormActivity.this).setText(partnerPlaceofBirth.get(1));
                        } else if (partnerPlaceofBirth.size() == 1) {
                            getPartnerCityField(ChatIntakeFormActivity.this).setText(partnerPlaceofBirth.get(0));
                        }

                        if (jsonObject.has("comment") && !jsonObject.isNull("comment")) {
                            getNameEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("comment"));

                        }
                        if (jsonObject.has("occupation") && !jsonObject.isNull("occupation")) {
                            getOccupationEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("occupation"));

                        }
                        if (jsonObject.has("maritialStatus") && !jsonObject.isNull("maritialStatus")) {
                            setMaritalStatus(ChatIntakeFormActivity.this, jsonObject.getString("maritialStatus"));

                        }
                        // Indices must follow the order of the marital spinner's entries. A
                        // non-empty value matching none of them leaves the current selection.
                        if (getMaritalStatus(ChatIntakeFormActivity.this).equalsIgnoreCase("")) {
                            getMaritalSpinner(ChatIntakeFormActivity.this).setSelection(0);
                        } else if (getMaritalStatus(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.single_drop_down))) {
                            getMaritalSpinner(ChatIntakeFormActivity.this).setSelection(1);
                        } else if (getMaritalStatus(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.married_drop_down))) {
                            getMaritalSpinner(ChatIntakeFormActivity.this).setSelection(2);
                        } else if (getMaritalStatus(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.divorced_drop_down))) {
                            getMaritalSpinner(ChatIntakeFormActivity.this).setSelection(3);
                        } else if (getMaritalStatus(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.separated_drop_down))) {
                            getMaritalSpinner(ChatIntakeFormActivity.this).setSelection(4);
                        } else if (getMaritalStatus(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.widowed_drop_down))) {
                            getMaritalSpinner(ChatIntakeFormActivity.this).setSelection(5);
                        }
                        if (jsonObject.has("problemarea") && !jsonObject.isNull("problemarea")) {

                            setProblemArea(ChatIntakeFormActivity.this, jsonObject.getString("problemarea"));

                        }
                        // Indices 0 to 17 must follow the problem-area spinner's entry order. Any
                        // other non-empty text is kept as free text and shown under index 17.
                        if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase("")) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(0);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.carrer_and_business_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(1);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.marriage_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(2);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.love_and_relationship_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(3);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.wealth_and_property_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(4);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.education_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(5);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.legal_matters_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(6);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.child_name_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(7);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.business_name_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(8);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.gem_stone_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(9);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.commodity_trading_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(10);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.match_making_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(11);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.birth_time_rectification_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(12);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.name_correction_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(13);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.travel_abroad_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(14);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.remedy_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(15);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.health_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(16);
                        } else if (getTracking(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.others_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(17);
                        } else {
                            // an unlisted problem area is shown as free text under "others"
                            getOtherQuestionField(ChatIntakeFormActivity.this).setText(getTracking(ChatIntakeFormActivity.this));
                            getSpinner(ChatIntakeFormActivity.this).setSelection(17);
                        }



                        // The address-enabled path and the manual-place path fill different fields
                        // and models. Only one of them runs per load.
                        if (isAddressEnabled(ChatIntakeFormActivity.this)) {
                            if (jsonObject.has("address") && !jsonObject.isNull("address")) {
                                getPlaceFieldAlt(ChatIntakeFormActivity.this).setText(jsonObject.getString("address"));

                            }
                            if (jsonObject.has("partnerAddress") && !jsonObject.isNull("partnerAddress")) {
                                getPartnerPlaceInput(ChatIntakeFormActivity.this).setText(jsonObject.getString("partnerAddress"));

                            }

                            // A coordinate of exactly 0 counts as unset. Both lat and lon must be
                            // non-zero before userAddress is replaced.
                            if (jsonObject.has("lat") && !jsonObject.isNull("lat")
                                    && jsonObject.has("lon") && !jsonObject.isNull("lon")
                                    && jsonObject.getDouble("lat") != 0 && jsonObject.getDouble("lon") != 0
                            ) {
                                userAddress = new GoogleAddressModel();
                                userAddress.setLat(jsonObject.getDouble("lat"));
                                userAddress.setLon(jsonObject.getDouble("lon"));

                            }

                            // Created even when neither partner coordinate is present, so on this
                            // path partnerAddress is non-null after a successful load.
                            partnerAddress = new GoogleAddressModel();
                            if (jsonObject.has("partnerLat") && !jsonObject.isNull("partnerLat")) {
                                partnerAddress.setLat(jsonObject.getDouble("partnerLat"));

                            }
                            if (jsonObject.has("partnerLon") && !jsonObject.isNull("partnerLon")) {
                                partnerAddress.setLon(jsonObject.getDouble("partnerLon"));

                            }

                        } else {
                            if (isManualPlace(ChatIntakeFormActivity.this)) {
                                double lat1 = 0, lon1 = 0;

                                if (jsonObject.has("lat") && !jsonObject.isNull("lat")
                                        && jsonObject.has("lon") && !jsonObject.isNull("lon")
                                        && jsonObject.getDouble("lat") != 0 && jsonObject.getDouble("lon") != 0
                                ) {
                                    lat1 = jsonObject.getDouble("lat");
                                    lon1 = jsonObject.getDouble("lon");
                                }
                                // Both coordinates must be non-zero, and "address" must be
                                // present, before altBirthAddress is set and the field is filled.
                                if (lat1 != 0 && lon1 != 0
                                ) {


                                    if (jsonObject.has("address") && !jsonObject.isNull("address")) {
                                        getOtherPlaceField(ChatIntakeFormActivity.this).setText(jsonObject.getString("address"));
                                        altBirthAddress = new GoogleAddressModel();
                                        altBirthAddress.setLat(jsonObject.getDouble("lat"));
                                        altBirthAddress.setLon(jsonObject.getDouble("lon"));

                                    }

                                }

                                // Reset so the user's coordinates cannot satisfy the partner check
                                // below.
                                lat1 = 0;
                                lon1 = 0;
                                if (jsonObject.has("partnerLat") && !jsonObject.isNull("partnerLat")) {
                                    lat1 = jsonObject.getDouble("partnerLat");


                                }
                                if (jsonObject.has("partnerLon") && !jsonObject.isNull("partnerLon")) {
                                    lon1 = jsonObject.getDouble("partnerLon");

                                }
                                // Same rule as for the user: both partner coordinates non-zero and
                                // "partnerAddress" present, or altPartnerAddress is left as it
                                // was.
                                if (lat1 != 0 && lon1 != 0) {


                                    if (jsonObject.has("partnerAddress") && !jsonObject.isNull("partnerAddress")) {
                                        getAltPlaceInput(ChatIntakeFormActivity.this).setText(jsonObject.getString("partnerAddress"));
                                        altPartnerAddress = new GoogleAddressModel();

                                        altPartnerAddress.setLat(jsonObject.getDouble("partnerLat"));
                                        altPartnerAddress.setLon(jsonObject.getDouble("partnerLon"));

                                    }


                                }

                            }

                        }





                        // Reached only when every step above completed without a JSONException.
                        setFormReady(ChatIntakeFormActivity.this, true);
                        finishLoading(ChatIntakeFormActivity.this);
                    } else {


                        // The loader was already dismissed at the start of onResponse. The call is
                        // repeated on this path, which still ends loading but does not mark the
                        // form ready.
                        LoaderDialogHelper.dismissLoader();

                        finishLoading(ChatIntakeFormActivity.this);
                        Utilities.showToast(ChatIntakeFormActivity.this, "Something went wrong");
                    }

                } catch (JSONException e) {
                    // A parse failure part-way leaves the fields filled so far in place and the
                    // form not marked ready.
                    e.printStackTrace();
                    finishLoading(ChatIntakeFormActivity.this);
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the loader is dismissed here. finishLoading and setFormReady are not
                // called, and the user sees no message.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();

                // The stored token is sent as-is. When no token is saved the header is an empty
                // string.
                params.put("Authorization", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                // -1 is sent when no user id is stored, matching the userId query parameter.
                params.put("id", "" + getPrefs(ChatIntakeFormActivity.this).getLong("id", -1));

                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", getPrefs(ChatIntakeFormActivity.this).getString("app_version", ""));
                params.put("Accept-Language", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return params;
            }
        };
        // Volley's defaults are replaced here: one attempt only (0 retries), waiting up to 60000
        // ms, so a slow or failed GET is never sent a second time.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

}
