package com.calritro.chatModule;

import analytics.AnalyticsTracker;
import android.content.SharedPreferences;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.adapters.IntakeKundliAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.GoogleAddressModel;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Birth-details intake screen for chat. Its public address fields feed the lat/lon values in the
 * submitted form, and the static accessors below give other classes in the package access to its
 * private views and state.
 */
public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener, IntakeKundliAdapter.OnClickListener {

    public GoogleAddressModel userAddress;
    public GoogleAddressModel altBirthAddress;
    public GoogleAddressModel partnerAddress;
    public GoogleAddressModel altPartnerAddress;
    private String pendingText;
    private String birthCity = "";
    long genderId = 1;
    private EditText dateInput;
    private EditText commentInput;
    private String errorText = "";
    private boolean isValid;
    private SharedPreferences prefs;
    private EditText contactEditText;
    private EditText cityInput;
    private RecyclerView kundliRecycler;
    private IntakeKundliAdapter kundliAdapter;
    private IntakeKundliAdapter kundliCarouselAdapter;
    private CheckBox emailCheckBox;
    private LinearLayout parentLayout;
    private Calendar calendar;
    private long endTime;
    private FirebaseAnalytics analytics;
    private AppCompatAutoCompleteTextView partnerAddressField;
    private AppCompatAutoCompleteTextView altPlaceInput;
    private boolean kundliSelected;
    private AnalyticsTracker analyticsTracker;
    private CleverTapAPI cleverTapApi;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean isFromSearch;
    private final ArrayList kundliList;
    private boolean dialogDismissed = false;
    private Boolean dialogDismissed2 = false;
    private Boolean friendPermission;

    static AppCompatAutoCompleteTextView getAltPlaceInput(ChatIntakeFormActivity activity) {
        return activity.altPlaceInput;
    }

    static AppCompatAutoCompleteTextView getPartnerPlaceInput(ChatIntakeFormActivity activity) {
        return activity.partnerAddressField;
    }

    static RecyclerView getKundliRecyclerView(ChatIntakeFormActivity activity) {
        return activity.kundliRecycler;
    }

    static IntakeKundliAdapter getKundliCarouselAdapter(ChatIntakeFormActivity activity) {
        return activity.kundliCarouselAdapter;
    }

    static IntakeKundliAdapter getKundliListAdapter(ChatIntakeFormActivity activity) {
        return activity.kundliAdapter;
    }

    static ArrayList getKundliList(ChatIntakeFormActivity activity) {
        return activity.kundliList;
    }

    static Calendar getCalendar(ChatIntakeFormActivity activity) {
        return activity.calendar;
    }

    /**
     * Returns friendPermission, not a selection. The field has no initializer, so it is null until
     * assigned, and callers that unbox it must handle null.
     */
    static Boolean getPendingSelection(ChatIntakeFormActivity activity) {
        return activity.friendPermission;
    }

    /**
     * POSTs the stored user id and logs the user out only when the reply's status is "success" in
     * any letter case. Any other status, malformed JSON (caught below) or a network error leaves
     * the session untouched.
     */
    private void checkGstStatus() {
        // With no stored id, getLong falls back to -1, so the query becomes "?userId=-1".
        String checkGstUrl = AppConstants.HAS_GST_URL + "?userId=" + prefs.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("has gst", checkGstUrl);
        StringRequest strRequest = new StringRequest(
                Request.Method.POST, checkGstUrl, new Response.Listener<String>() {
            public void handleResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String stat = obj.getString("status");
                    if (stat.equalsIgnoreCase("success")) {
                        Utilities.showShortToast(ChatIntakeFormActivity.this, getString(R.string.logout_message));
                        Utilities.logoutUser(getPrefs(ChatIntakeFormActivity.this), ChatIntakeFormActivity.this);
                    }
                } catch (JSONException aE) {
                    aE.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                // Headers are read from preferences each time Volley asks for them. A missing
                // token or language gives an empty header value rather than no header.
                headers.put("Authorization", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.token_string, ""));
                headers.put("id", "" + getPrefs(ChatIntakeFormActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPrefs(ChatIntakeFormActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.language, ""));
                return headers;
            }

        };
        // 60 s timeout with 0 retries, so this POST is sent at most once.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Does nothing once dialogDismissed is set. Both the reply and any error are ignored, so the
     * caller gets no signal that the form reached the server.
     */
    private void submitIntakeForm() {

        if (dialogDismissed) {
            return;
        }

        String reqUrl = AppConstants.INTAKE_FORM_URL;
        Utilities.ignoreConfigValueTwo("url", reqUrl);

        StringRequest strRequest = new StringRequest(
                Request.Method.POST, reqUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.token_string, ""));
                headers.put("id", "" + getPrefs(ChatIntakeFormActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPrefs(ChatIntakeFormActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.language, ""));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> feedBackMap = new HashMap<String, String>();

                // RadioGroup reports -1 when nothing is checked, which sends an empty gender.
                int selectedId = getGenderGroup(ChatIntakeFormActivity.this).getCheckedRadioButtonId();
                if (selectedId <= 0) {
                    setGender(ChatIntakeFormActivity.this, "");
                } else {
                    setGenderRadio(ChatIntakeFormActivity.this, (RadioButton) findViewById(selectedId));
                    setGenderRadio(ChatIntakeFormActivity.this, (RadioButton) findViewById(selectedId));
                    setGender(ChatIntakeFormActivity.this, getOtherRadio(ChatIntakeFormActivity.this).getText().toString());
                    // Other gender ids fall back to the English "Male"/"Female" values
                    if (genderId == 1 || genderId == 2) {
                    } else {
                        // For gender ids other than 1 and 2, the value held by getBirthCity is
                        // compared with the localized male label. Anything that does not match is
                        // sent as "Female".
                        if (getBirthCity(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.male_intake))) {
                            setGender(ChatIntakeFormActivity.this, "Male");
                        } else {
                            setGender(ChatIntakeFormActivity.this, "Female");
                        }
                    }
                }

                feedBackMap.put("userId", "" + getUserId3(ChatIntakeFormActivity.this));
                feedBackMap.put("name", getFirstNameEdit(ChatIntakeFormActivity.this).getText().toString());
                feedBackMap.put("lastName", getLastNameEdit(ChatIntakeFormActivity.this).getText().toString());
                feedBackMap.put("mobile", "");
                feedBackMap.put("countrycode", "");
                // -1 means there is no stored birth detail, so the key is left out rather than
                // sent as "-1".
                if (getBirthDetailId(ChatIntakeFormActivity.this) != -1) {
                    feedBackMap.put("birthDetailId", String.valueOf(getBirthDetailId(ChatIntakeFormActivity.this)));
                }
                feedBackMap.put("email", getPrefs(ChatIntakeFormActivity.this).getString("email", ""));
                // Date and time are joined by a comma, e.g. "05-March-1990" and "02:05 PM" give
                // "05-March-1990,02:05 PM".
                feedBackMap.put("dob", getInputEditText(ChatIntakeFormActivity.this).getText().toString().trim() + "," + getTimeEdit(ChatIntakeFormActivity.this).getText().toString().trim());
                feedBackMap.put("gender", getBirthCity(ChatIntakeFormActivity.this));
                String place;
                // The place is built as first field, then the primary field only when non-empty,
                // then the secondary field always. "Pune","Maharashtra","India" gives
                // "Pune,Maharashtra,India", and an empty primary gives "Pune,India".
                place = getQuestionField(ChatIntakeFormActivity.this).getText().toString();
                feedBackMap.put("tzOffSet", "" + getAmount(ChatIntakeFormActivity.this));
                if (!getPrimaryEditText(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                    place = place + "," + getPrimaryEditText(ChatIntakeFormActivity.this).getText().toString();
                }
                place = place + "," + getSecondaryEditText(ChatIntakeFormActivity.this).getText().toString();
                feedBackMap.put("placeOfBirth", place);
                // Coordinates come from userAddress for a picked place and from altBirthAddress
                // for a manual one. A missing address or coordinate is sent as "". When neither
                // flag is set, lat and lon are not sent at all.
                if (isGooglePlaceSelected(ChatIntakeFormActivity.this)) {
                    if (userAddress != null && userAddress.getLat() != null) {
                        feedBackMap.put("lat", "" + userAddress.getLat());
                    } else {
                        feedBackMap.put("lat", "");
                    }
                    if (userAddress != null && userAddress.getLon() != null) {
                        feedBackMap.put("lon", "" + userAddress.getLon());
                    } else {
                        feedBackMap.put("lon", "");
                    }
                } else if (isManualPlace(ChatIntakeFormActivity.this)) {
                    if (altBirthAddress != null && altBirthAddress.getLat() != null) {
                        feedBackMap.put("lat", "" + altBirthAddress.getLat());
                    } else {
                        feedBackMap.put("lat", "");
                    }
                    if (altBirthAddress != null && altBirthAddress.getLon() != null) {
                        feedBackMap.put("lon", "" + altBirthAddress.getLon());
                    } else {
                        feedBackMap.put("lon", "");
                    }
                }

                // Keeps the composed place before the manual branch below replaces placeOfBirth.
                String addr = place;
                if (isGooglePlaceSelected(ChatIntakeFormActivity.this)) {
                    feedBackMap.put("address", getPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                } else {
                    if (isManualPlace(ChatIntakeFormActivity.this)) {
                        // Overwrites the placeOfBirth value put earlier, so the manual text wins
                        // over the composed place.
                        feedBackMap.put("placeOfBirth", getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                        feedBackMap.put("address", getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                    } else {
                        feedBackMap.put("address", addr);
                    }
                }

                feedBackMap.put("timezoneid", getSelectedValue(ChatIntakeFormActivity.this));
                if (getPartnerFlag(ChatIntakeFormActivity.this)) {
                    feedBackMap.put("comment", getNameEdit(ChatIntakeFormActivity.this).getText().toString());
                } else {
                    feedBackMap.put("comment", "");
                }
                feedBackMap.put("userType", "RALDEVO");
                feedBackMap.put("deviceType", "ANDROID");
                // Partner data follows the same picked-place and manual flags as the user's own
                // place. In the other case, city, state and country are joined with blank parts
                // skipped. City "Delhi", state "", country "India" gives "Delhi,India", while an
                // empty city with a state gives a leading comma, e.g. ",Goa,India".
                if (getPartnerCheckBox(ChatIntakeFormActivity.this).isChecked()) {
                    feedBackMap.put("partnername", getPartnerNameEdit(ChatIntakeFormActivity.this).getText().toString());
                    feedBackMap.put("partnerdob", getPartnerDobEdit(ChatIntakeFormActivity.this).getText().toString().trim());
                    feedBackMap.put("partnertimeofbirth", getPartnerTimeEdit(ChatIntakeFormActivity.this).getText().toString().trim());
                    addr = "";
                    if (!getPartnerCityEdit(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                        addr = addr + getPartnerCityEdit(ChatIntakeFormActivity.this).getText().toString();
                    }
                    if (!getPartnerStateEdit(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                        addr = addr + "," + getPartnerStateEdit(ChatIntakeFormActivity.this).getText().toString();
                    }
                    if (!getPartnerCountryEdit(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                        addr = addr + "," + getPartnerCountryEdit(ChatIntakeFormActivity.this).getText().toString();
                    }
                    feedBackMap.put("partnerplaceofbirth", addr);
                    if (isGooglePlaceSelected(ChatIntakeFormActivity.this)) {
                        // Replaces the composed partner place put just above.
                        feedBackMap.put("partnerplaceofbirth", partnerAddressField.getText().toString().trim());
                        feedBackMap.put("partnerAddress", partnerAddressField.getText().toString().trim());
                        if (partnerAddress != null && partnerAddress.getLon() != null) {
                            feedBackMap.put("partnerLon", "" + partnerAddress.getLon());
                        } else {
                            feedBackMap.put("partnerLon", "");
                        }
                        if (partnerAddress != null && partnerAddress.getLat() != null) {
                            feedBackMap.put("partnerLat", "" + partnerAddress.getLat());
                        } else {
                            feedBackMap.put("partnerLat", "");
                        }
                    } else if (isManualPlace(ChatIntakeFormActivity.this)) {
                        feedBackMap.put("partnerplaceofbirth", altPlaceInput.getText().toString().trim());
                        feedBackMap.put("partnerAddress", altPlaceInput.getText().toString().trim());
                        if (altPartnerAddress != null && altPartnerAddress.getLon() != null) {
                            feedBackMap.put("partnerLon", "" + altPartnerAddress.getLon());
                        } else {
                            feedBackMap.put("partnerLon", "");
                        }
                        if (altPartnerAddress != null && altPartnerAddress.getLat() != null) {
                            feedBackMap.put("partnerLat", "" + altPartnerAddress.getLat());
                        } else {
                            feedBackMap.put("partnerLat", "");
                        }
                    } else
                        feedBackMap.put("partnerAddress", addr);
                    // As for the user, -1 means no stored partner birth detail, and the key is
                    // omitted.
                    if (getPartnerBirthDetailId(ChatIntakeFormActivity.this) != -1) {
                        feedBackMap.put("partnerBirthDetailId", String.valueOf(getPartnerBirthDetailId(ChatIntakeFormActivity.this)));
                    }
                } else {
                    // Without a partner, every partner key is still sent, as an empty string.
                    feedBackMap.put("partnername", "");
                    feedBackMap.put("partnerdob", "");
                    feedBackMap.put("partnertimeofbirth", "");
                    feedBackMap.put("partnerplaceofbirth", "");
                    feedBackMap.put("partnerAddress", "");
                    feedBackMap.put("partnerLat", "");
                    feedBackMap.put("partnerLon", "");
                }
                // Position 0 clears the problem area and position 17 takes the free-text field.
                // Every other position keeps whatever value was already set.
                if (getSelectedPosition(ChatIntakeFormActivity.this) == 0) {
                    setProblemArea(ChatIntakeFormActivity.this, "");
                } else if (getSelectedPosition(ChatIntakeFormActivity.this) == 17) {
                    setProblemArea(ChatIntakeFormActivity.this, getOtherProblemInput(ChatIntakeFormActivity.this).getText().toString());
                }
                feedBackMap.put("problemarea", getTracking(ChatIntakeFormActivity.this));
                feedBackMap.put("maritialStatus", getMaritalStatusLabel(ChatIntakeFormActivity.this));
                feedBackMap.put("occupation", getOccupationInput(ChatIntakeFormActivity.this).getText().toString().trim());
                feedBackMap.put("chatVersion", "v2");
                feedBackMap.put("appVersionUser", getMaritalStatus(ChatIntakeFormActivity.this));
                feedBackMap.put("appId", "" + AppConstants.APP_ID);
                feedBackMap.put("businessId", "" + AppConstants.BUSINESS_ID);
                if (AppConstants.DEBUG) {
                    feedBackMap.toString();
                }
                return feedBackMap;
            }
        };
        // Default Volley retries apply here, so a slow server can receive this same form more than
        // once.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);
    }


    /**
     * Marks one kundli row as chosen and copies its details into the inputs. Every row is
     * unchecked first, so exactly one is checked afterwards. Any exception, such as a position
     * outside the list or an item that is not a Datum, is swallowed and can leave all rows
     * unchecked.
     */
    private void selectKundli(int position) {
        try {
            for (int i = 0; i < kundliList.size(); i++) {
                ((Datum) kundliList.get(i)).setChecked(false);
            }
            // A row with id -1 clears the inputs and returns before the selection flags and event
            // tracking below, so choosing it never counts as a kundli selection.
            if (((Datum) kundliList.get(position)).getId() == -1) {
                cityInput.setText("");
                dateInput.setText("");
                contactEditText.setText("");
                // dialogDismissed2 takes precedence over isFromSearch when choosing which place
                // field to clear. The same order is used when filling below.
                if (dialogDismissed2) {
                    partnerAddressField.setText("");
                    // A new model drops the coordinates of the previously chosen kundli so they
                    // are not submitted with the cleared place.
                    partnerAddress = new GoogleAddressModel();
                } else if (isFromSearch) {
                    altPlaceInput.setText("");
                    altPartnerAddress = new GoogleAddressModel();
                }
                ((Datum) kundliList.get(position)).setChecked(true);
                kundliCarouselAdapter.notifyDataSetChanged();
                return;
            }

            kundliSelected = true;
            isValid = false;
            emailCheckBox.setChecked(false);
            Utilities.trackCleverTapPosition(cleverTapApi, "Kundali_selection_carousel_click", position);
            Utilities.logFirebasePosition(analytics, position, "Kundali_selection_carousel_click");
            Utilities.trackAdjustEvent(ChatIntakeFormActivity.this, "8m066b");
            // endTime holds the chosen kundli's id, not a time.
            endTime = ((Datum) kundliList.get(position)).getId();
            // Parts are joined without zero padding, e.g. day 5, month 3, year 1990 gives
            // "5-3-1990" before reformatting.
            String fullDate = ((Datum) kundliList.get(position)).getDay() + "-" + ((Datum) kundliList.get(position)).getMonth() + "-" + ((Datum) kundliList.get(position)).getYear();
            // Likewise hour 14 and minute 5 give "14:5".
            String fullTime = ((Datum) kundliList.get(position)).getHour() + ":" + ((Datum) kundliList.get(position)).getMin();
            cityInput.setText(((Datum) kundliList.get(position)).getName());
//        DOB Format as expected (month name on intake form)
            fullDate = reformatDate(fullDate, "dd-MM-yyyy", "dd-MMMM-yyyy");
            // The patterns turn 24-hour input into 12-hour text with a marker, e.g. "14:05" shown
            // as "02:05 PM".
            fullTime = reformatDate(fullTime, "HH:mm", "hh:mm a");
            dateInput.setText(fullDate);
            contactEditText.setText(fullTime);
            if (dialogDismissed2) {
                partnerAddressField.setText(((Datum) kundliList.get(position)).getPlace());
                // Coordinates are taken from the kundli row, so submitting after this uses the
                // row's lat/lon rather than an earlier search result.
                partnerAddress = new GoogleAddressModel();
                partnerAddress.setLat(((Datum) kundliList.get(position)).getLat());
                partnerAddress.setLon(((Datum) kundliList.get(position)).getLon());
            } else if (isFromSearch) {
                altPlaceInput.setText(((Datum) kundliList.get(position)).getPlace());
                altPartnerAddress = new GoogleAddressModel();
                altPartnerAddress.setLat(((Datum) kundliList.get(position)).getLat());
                altPartnerAddress.setLon(((Datum) kundliList.get(position)).getLon());
            }
            ((Datum) kundliList.get(position)).setChecked(true);
            kundliCarouselAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.toString();
        }
    }


}
