package com.calritro.chatModule;

import android.content.SharedPreferences;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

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
import analytics.AnalyticsTracker;
import io.reactivex.disposables.CompositeDisposable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat intake screen; submitIntakeForm posts the form and, on success, stores the returned record
 * id.
 */
public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener , TextWatcher ,
        AdapterView.OnItemSelectedListener,IntakeKundliAdapter.OnClickListener {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * With 1 or 2, getParams sends the checked gender label as shown. Any other value maps the
     * label to "Male" or "Female" first.
     */
    long genderId = 1;
    private EditText commentInput, sourceField;

    public GoogleAddressModel userAddress;
    public GoogleAddressModel partnerAddress;
    public GoogleAddressModel  altBirthAddress;
    public GoogleAddressModel altPartnerAddress;

    private LinearLayout genderGroup;
    private int colorIndex;
    private String birthCity;
    private String cityName2 = "";
    private SharedPreferences prefs;
    private String pageToken = "";
    private String errorText = "";
    private AnalyticsTracker analyticsTracker;
    /**
     * When isMinor() is true and this is false, submitting opens the age dialog and sends nothing.
     */
    private boolean dateChanged;

    private EditText altBirthText,altInformationText;

    /**
     * Shows the loader and sends one POST with the form values. Both the success listener and the
     * error listener close the loader, so any new exit path must close it too.
     */
    private void submitIntakeForm() {
        // A minor only gets through once the date has changed. Otherwise the request is never
        // built.
        if (isMinor() && !dateChanged) {
            showAgeDialog();
        } else {
            LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.CHAT_INTAKE_FORM_URL;
            Utilities.logDebug("url",url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Closed before parsing so that a JSONException below still leaves the loader
                    // closed.
                    LoaderDialogHelper.dismissLoader();
                    try {
                        Utilities.logDebug("response",response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        // Status is compared case-insensitively. Any other status shows the
                        // "reason" text; if "reason" is absent, getString throws and no toast
                        // appears.
                        if (status.equalsIgnoreCase("success")) {
                            // The patterns passed read the birth date as dd-MMMM-yyyy (for example
                            // 05-March-1990) and keep only yyyy (1990). The year is stored before
                            // the map below reads it back, so these two steps must stay in this
                            // order.
                            if (isPermissionsLoaded(ChatIntakeFormActivity.this) || isSuggestionFlow(ChatIntakeFormActivity.this)) {
                                setYearOfBirth(ChatIntakeFormActivity.this, ChatIntakeFormActivity.this.extractYear(
                                        getBirthDateText(ChatIntakeFormActivity.this), "dd-MMMM-yyyy", "yyyy"));

                                // CleverTap tracking event
                                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                                stringObjectHashMap.put("Identity", getUserId(ChatIntakeFormActivity.this));
                                stringObjectHashMap.put("First_name_po", getFirstNameField(ChatIntakeFormActivity.this).getText().toString());
                                stringObjectHashMap.put("Gender_po", getGender(ChatIntakeFormActivity.this));
                                stringObjectHashMap.put("Time_of_birth_po", getTimeEdit(ChatIntakeFormActivity.this).getText().toString().trim());
                                stringObjectHashMap.put("Date_of_birth_po", getInputEditText(ChatIntakeFormActivity.this).getText().toString().trim());
                                stringObjectHashMap.put("Place_of_birth_po", getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString());
                                stringObjectHashMap.put("Year_of_birth_po", getYearOfBirth(ChatIntakeFormActivity.this));
                                getCleverTapApi(ChatIntakeFormActivity.this).X(stringObjectHashMap);
                            }

                            // Written on every successful submit, whichever branch follows.
                            getPrefs(ChatIntakeFormActivity.this).edit().putString("user_recent_activity", "Chat").apply();

                            // Both branches send the same intake and source events. They differ in
                            // the extra calls at the top of this branch and in where the id goes:
                            // setRecordId here, setRecordIdAlt in the else branch. Edit both
                            // branches together.
                            if (isPermissionsLoaded(ChatIntakeFormActivity.this)){
                                getCleverTapApi(ChatIntakeFormActivity.this).b0("Suggested_PO_intake_submit");
                                Utilities.trackEvent(ChatIntakeFormActivity.this,  "og80ym");
                                Utilities.pushIntakeDetails(getCleverTapApi(ChatIntakeFormActivity.this), ChatIntakeFormActivity.this, getFirstNameField(ChatIntakeFormActivity.this).getText().toString(), getPreviousScreen(ChatIntakeFormActivity.this),
                                        getLastNameField(ChatIntakeFormActivity.this).getText().toString(), getGender(ChatIntakeFormActivity.this), getInputEditText(ChatIntakeFormActivity.this).getText().toString(),
                                        getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString(), getMaritalValue(ChatIntakeFormActivity.this), getProblemArea(ChatIntakeFormActivity.this), "Start_Service_Call");
                                Utilities.trackIntakeDetails(ChatIntakeFormActivity.this, getFirstNameField(ChatIntakeFormActivity.this).getText().toString(), getPreviousScreen(ChatIntakeFormActivity.this),
                                        getLastNameField(ChatIntakeFormActivity.this).getText().toString(), getGender(ChatIntakeFormActivity.this), getInputEditText(ChatIntakeFormActivity.this).getText().toString(),
                                        getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString(), getMaritalValue(ChatIntakeFormActivity.this), getProblemArea(ChatIntakeFormActivity.this), "sa7a87");

                                if (isFromCarousel(ChatIntakeFormActivity.this)) {
                                    Utilities.logServiceEvent(ChatIntakeFormActivity.this,"Chat","Start Service","Carousel");
                                    Utilities.logTrackerEvent(getFirebaseTracker(ChatIntakeFormActivity.this),"Carousel","Chat","Start_Service");
                                    Utilities.trackSourceEvent("Carousel", "Chat", "dpx8fu");
                                    Utilities.pushSourceEvent(getCleverTapApi(ChatIntakeFormActivity.this), "Carousel", "Chat","Start_Service");
                                } else {
                                    Utilities.trackSourceEvent("Manual_punch", "Chat", "dpx8fu");
                                    Utilities.logServiceEvent(ChatIntakeFormActivity.this,"Chat","Start Service","Manual_punch");
                                    Utilities.pushSourceEvent(getCleverTapApi(ChatIntakeFormActivity.this), "Manual_punch", "Chat","Start_Service");
                                    Utilities.logTrackerEvent(getFirebaseTracker(ChatIntakeFormActivity.this), "Manual_punch", "Chat", "Start_Service");
                                }

                                // "data" is read as a string and parsed again. If it is missing or
                                // has no "id", the JSONException is caught and no id is stored,
                                // although every tracking call above has already run.
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                                setRecordId(ChatIntakeFormActivity.this, jsonObject1.getLong("id"));
                            } else {
                                Utilities.pushIntakeDetails(getCleverTapApi(ChatIntakeFormActivity.this), ChatIntakeFormActivity.this, getFirstNameField(ChatIntakeFormActivity.this).getText().toString(), getPreviousScreen(ChatIntakeFormActivity.this),
                                        getLastNameField(ChatIntakeFormActivity.this).getText().toString(), getGender(ChatIntakeFormActivity.this), getInputEditText(ChatIntakeFormActivity.this).getText().toString(),
                                        getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString(), getMaritalValue(ChatIntakeFormActivity.this), getProblemArea(ChatIntakeFormActivity.this), "Start_Service_Call");
                                Utilities.trackIntakeDetails(ChatIntakeFormActivity.this, getFirstNameField(ChatIntakeFormActivity.this).getText().toString(), getPreviousScreen(ChatIntakeFormActivity.this),
                                        getLastNameField(ChatIntakeFormActivity.this).getText().toString(), getGender(ChatIntakeFormActivity.this), getInputEditText(ChatIntakeFormActivity.this).getText().toString(),
                                        getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString(), getMaritalValue(ChatIntakeFormActivity.this), getProblemArea(ChatIntakeFormActivity.this), "sa7a87");

                                if (isFromCarousel(ChatIntakeFormActivity.this)) {
                                    Utilities.logServiceEvent(ChatIntakeFormActivity.this,"Chat","Start Service","Carousel");
                                    Utilities.logTrackerEvent(getFirebaseTracker(ChatIntakeFormActivity.this),"Carousel","Chat","Start_Service");
                                    Utilities.trackSourceEvent("Carousel", "Chat", "dpx8fu");
                                    Utilities.pushSourceEvent(getCleverTapApi(ChatIntakeFormActivity.this), "Carousel", "Chat","Start_Service");
                                } else {
                                    Utilities.trackSourceEvent("Manual_punch", "Chat", "dpx8fu");
                                    Utilities.logServiceEvent(ChatIntakeFormActivity.this,"Chat","Start Service","Manual_punch");
                                    Utilities.pushSourceEvent(getCleverTapApi(ChatIntakeFormActivity.this), "Manual_punch", "Chat","Start_Service");
                                    Utilities.logTrackerEvent(getFirebaseTracker(ChatIntakeFormActivity.this), "Manual_punch", "Chat", "Start_Service");
                                }

                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                                setRecordIdAlt(ChatIntakeFormActivity.this, jsonObject1.getLong("id"));
                            }


                        } else {
                            Utilities.showToast(ChatIntakeFormActivity.this, jsonObject.getString("reason"));
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed; the user sees no message and the loader
                        // is already closed.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Runs once the retry policy has used up its attempts. No message is shown.
                    LoaderDialogHelper.dismissLoader();
                }
            }) {
                @Override
                public Map getHeaders() {
                    Map headers = new HashMap();
                    headers.put("Authorization", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                    headers.put("id", getPrefs(ChatIntakeFormActivity.this).getLong("id", -1) + "");
                    headers.put("app_id", AppConstants.APP_ID + "");
                    headers.put("business_id", AppConstants.BUSINESS_ID + ""); //Business id
                    headers.put("version", getPrefs(ChatIntakeFormActivity.this).getString("app_version", ""));
                    headers.put("Accept-Language", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                    return headers;
                }

                @Override
                protected Map getParams() {

                    int selectedId = getGenderGroup(ChatIntakeFormActivity.this).getCheckedRadioButtonId();


                    // No checked button (id -1) sends an empty gender.
                    if (selectedId <= 0) {
                        setGender(ChatIntakeFormActivity.this, "");
                    } else {
                        setSelectedGenderRadio(ChatIntakeFormActivity.this, (RadioButton) findViewById(selectedId));
                        setGender(ChatIntakeFormActivity.this, getOtherRadio(ChatIntakeFormActivity.this).getText().toString());
                        // The label is compared with R.string.male_intake ignoring case. Every
                        // other label, not just the female one, becomes "Female".
                        if (genderId != 1 && genderId != 2) {
                            if (getGender(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.male_intake))) {
                                setGender(ChatIntakeFormActivity.this, "Male");
                            } else {
                                setGender(ChatIntakeFormActivity.this, "Female");
                            }
                        }
                    }

                    // Create a HashMap and add your parameters

                    Map parameters = new HashMap();
                    parameters.put("userId", "" + getUserId(ChatIntakeFormActivity.this));
                    parameters.put("name", getFirstNameField(ChatIntakeFormActivity.this).getText().toString());
                    parameters.put("lastName", getSurnameField(ChatIntakeFormActivity.this).getText().toString());
                    parameters.put("tzOffSet", "" + getTimezoneOffset(ChatIntakeFormActivity.this));
                    parameters.put("mobile", "");
                    parameters.put("countrycode", "");
                    // -1 means no saved birth detail, so the key is left out rather than sent.
                    if (getBirthDetailId(ChatIntakeFormActivity.this) != -1) parameters.put("birthDetailId", String.valueOf(getBirthDetailId(ChatIntakeFormActivity.this)));
                    if (isUnder18(ChatIntakeFormActivity.this)) {
                        parameters.put("isUserBelowEighteen","true");
                    }
                    parameters.put("email", getPrefs(ChatIntakeFormActivity.this).getString("email", ""));


                    // Sent as date text, a comma, then time text, for example
                    // "05-March-1990,10:30". An empty time leaves a trailing comma.
                    parameters.put("dob", getInputEditText(ChatIntakeFormActivity.this).getText().toString().trim() + "," + getTimeEdit(ChatIntakeFormActivity.this).getText().toString().trim());

                    parameters.put("gender", getGender(ChatIntakeFormActivity.this));

                    // City, then the primary text only if it is non-empty, then the secondary text
                    // always. "Pune" + "" + "India" gives "Pune, India"; an empty secondary text
                    // leaves a trailing ", ".
                    String add = getCityField(ChatIntakeFormActivity.this).getText().toString();

                    if (!getPrimaryEditText(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                        add = add + ", " + getPrimaryEditText(ChatIntakeFormActivity.this).getText().toString();
                    }

                    add = add + ", " + getSecondaryEditText(ChatIntakeFormActivity.this).getText().toString();


                    // Autocomplete and manual modes overwrite this key below, so this composed
                    // value is kept only in the third mode.
                    parameters.put("placeOfBirth", add);
                    // Coordinates come from the picked address for the active mode. If no address
                    // was picked or a coordinate is null, an empty string is sent. The third mode
                    // always sends "0.0".
                    if (isAutocompleteMode(ChatIntakeFormActivity.this)) {
                        if(userAddress != null && userAddress.getLat()!= null ) parameters.put("lat", "" + userAddress.getLat());
                        else parameters.put("lat", "");

                        if(userAddress != null && userAddress.getLon()!= null ) parameters.put("lon", "" + userAddress.getLon());
                        else parameters.put("lon", "");
                    }else if (isManualPlace(ChatIntakeFormActivity.this)) {
                        if(altBirthAddress != null && altBirthAddress.getLat()!= null ) parameters.put("lat", "" + altBirthAddress.getLat());
                        else parameters.put("lat", "");

                        if(altBirthAddress != null && altBirthAddress.getLon()!= null ) parameters.put("lon", "" + altBirthAddress.getLon());
                        else parameters.put("lon", "");

                    } else {
                        parameters.put("lon", "0.0");
                        parameters.put("lat", "0.0");

                    }
                    // In the third mode, "address" gets the composed string from above.
                    if (isAutocompleteMode(ChatIntakeFormActivity.this)) {
                        parameters.put("address", getPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                        parameters.put("placeOfBirth", getPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                    } else if (isManualPlace(ChatIntakeFormActivity.this)) {
                        parameters.put("address", getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                        parameters.put("placeOfBirth", getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                    } else {
                        parameters.put("address", add);
                    }
                    parameters.put("timezoneid", getSelectedValue(ChatIntakeFormActivity.this));
                    // Both branches send an empty comment.
                    if (getPartnerFlag(ChatIntakeFormActivity.this)) {
                        parameters.put("comment", "");

                    } else {
                        parameters.put("comment", "");

                    }
                    parameters.put("userType", "RALDEVO");
                    parameters.put("deviceType", "ANDROID");
                    parameters.put("newCategory", "");

                    // Each partner place part is optional. With an empty city and a present state,
                    // the string starts with ", " (for example ", Goa, India").
                    if (getPartnerCheckBox(ChatIntakeFormActivity.this).isChecked()) {
                        parameters.put("partnername", getPartnerNameField(ChatIntakeFormActivity.this).getText().toString());
                        parameters.put("partnerdob", getPartnerDobField(ChatIntakeFormActivity.this).getText().toString().trim());
                        parameters.put("partnertimeofbirth", getPartnerTimeField(ChatIntakeFormActivity.this).getText().toString().trim());
                        String partnerPlace = "";

                        if (!getPartnerCityField(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                            partnerPlace = partnerPlace + getPartnerCityField(ChatIntakeFormActivity.this).getText().toString();
                        }
                        if (!getPartnerStateField(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                            partnerPlace = partnerPlace + ", " + getPartnerStateField(ChatIntakeFormActivity.this).getText().toString();
                        }
                        if (!getPartnerCountryField(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                            partnerPlace = partnerPlace + ", " + getPartnerCountryField(ChatIntakeFormActivity.this).getText().toString();
                        }
                        parameters.put("partnerplaceofbirth", partnerPlace);

                        // Same mode split as the user's place. Only the third mode keeps the
                        // composed partnerPlace; the other two overwrite partnerplaceofbirth.
                        if (isAutocompleteMode(ChatIntakeFormActivity.this)) {

                            parameters.put("partnerplaceofbirth", getPartnerPlaceInput(ChatIntakeFormActivity.this).getText().toString().trim());
                            parameters.put("partnerAddress", getPartnerPlaceInput(ChatIntakeFormActivity.this).getText().toString().trim());
                            if(partnerAddress != null && partnerAddress.getLon()!= null ) parameters.put("partnerLon", "" + partnerAddress.getLon());
                            else parameters.put("partnerLon", "");

                            if(partnerAddress != null && partnerAddress.getLat()!= null ) parameters.put("partnerLat", "" + partnerAddress.getLat());
                            else parameters.put("partnerLat", "");
                        }else if (isManualPlace(ChatIntakeFormActivity.this)) {

                            parameters.put("partnerplaceofbirth", getAltPlaceInput(ChatIntakeFormActivity.this).getText().toString().trim());
                            parameters.put("partnerAddress", getAltPlaceInput(ChatIntakeFormActivity.this).getText().toString().trim());
                            if(altPartnerAddress != null && altPartnerAddress.getLon()!= null ) parameters.put("partnerLon", "" + altPartnerAddress.getLon());
                            else parameters.put("partnerLon", "");

                            if(altPartnerAddress != null && altPartnerAddress.getLat()!= null ) parameters.put("partnerLat", "" + altPartnerAddress.getLat());
                            else parameters.put("partnerLat", "");

                        } else {
                            parameters.put("partnerAddress", partnerPlace);
                        }

                        // -1 means no saved partner birth detail, so the key is left out.
                        if (getPartnerBirthDetailId(ChatIntakeFormActivity.this) != -1) parameters.put("partnerBirthDetailId", String.valueOf(getPartnerBirthDetailId(ChatIntakeFormActivity.this)));

                    } else {
                        // Without a partner, every partner key is still sent, as an empty string;
                        // only partnerBirthDetailId is left out.
                        parameters.put("partnername", "");
                        parameters.put("partnerdob", "");
                        parameters.put("partnertimeofbirth", "");
                        parameters.put("partnerplaceofbirth", "");
                        parameters.put("partnerAddress", "");
                        parameters.put("partnerLat", "");
                        parameters.put("partnerLon", "");
                    }

                    // Position 0 clears the problem area and position 17 takes the free text. Any
                    // other position keeps the value set elsewhere.
                    if(getSelectedPosition(ChatIntakeFormActivity.this) == 0){
                        setProblemArea(ChatIntakeFormActivity.this, "");
                    } else if(getSelectedPosition(ChatIntakeFormActivity.this) == 17){
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        stringObjectHashMap.put("Problem_area ", getProblemField(ChatIntakeFormActivity.this).getText().toString());
                        stringObjectHashMap.put("Identity", (getPrefs(ChatIntakeFormActivity.this).getLong("id", -1)));
                        setProblemArea(ChatIntakeFormActivity.this, getProblemField(ChatIntakeFormActivity.this).getText().toString());
                    }


                    // In the direct flow these three keys are sent empty, even though the problem
                    // area was set just above and is still used in tracking.
                    if(!isDirectFlow(ChatIntakeFormActivity.this)) {
                        parameters.put("problemarea", getProblemArea(ChatIntakeFormActivity.this));
                        parameters.put("maritialStatus", getMaritalValue(ChatIntakeFormActivity.this));
                        parameters.put("occupation", getOccupationField(ChatIntakeFormActivity.this).getText().toString().trim());
                    } else {
                        parameters.put("problemarea", "");
                        parameters.put("maritialStatus", "");
                        parameters.put("occupation", "");
                    }


                    parameters.put("chatVersion", "v2");
                    parameters.put("appVersionUser", getAppVersion(ChatIntakeFormActivity.this));
                    parameters.put("appId", "" + AppConstants.APP_ID);
                    parameters.put("businessId", AppConstants.BUSINESS_ID + "");
                    parameters.toString();

                    return parameters;
                }
            };

            // Each attempt waits up to 60000 ms. Volley's default retry count and backoff
            // multiplier decide how many more attempts follow and how the timeout grows between
            // them.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Sent through the app-wide queue. Volley delivers both listeners on the main thread.
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }
}
