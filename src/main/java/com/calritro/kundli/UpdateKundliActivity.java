/*
 * Loads the chosen birth details and consultant from the launching intent, fills the form from
 * them, and lets the place search screen replace the place, coordinates and time zone. On save it
 * checks the name, builds the date string and hour offset, and posts a form request through the
 * app's Volley queue with headers read from the "userdetail" preferences. The static callback, if
 * one is set, hears the outcome; success closes the screen, while a failure leaves it open with a
 * toast.
 */
package com.calritro.kundli;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.activities.NewRaldevoSearchActvity;
import com.calritro.controller.AppController;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Edits the birth details ("kundliData") that the user picked for a consultation with a consultant
 * ("teldetraData"): name, gender, date, time and place of birth. Saving posts them to the kundli
 * service under the same birth detail id and tells the code screen, through the callback, whether it
 * succeeded; the screen then closes.
 */
public class UpdateKundliActivity extends AppCompatActivity {

    /** Lets the code screen learn what this flow finds about the verification. */
    public interface OtpCallback {
        /**
         * Called here only with true, just before the screen finishes.
         */
        void onVerificationResult(boolean success);

        void onOtpAutoRead(String message);

        /**
         * Receives either the server's "reason" or the generic something-went-wrong text.
         */
        void onOtpError(String errorMessage);
    }

    /**
     * Static, so it outlives any one screen instance and is shared by all of them; every call site
     * checks it for null first.
     */
    private static OtpCallback otpCallback;

    public static void setOtpCallback(OtpCallback callback) {
        otpCallback = callback;
    }

    /**
     * Matched in onActivityResult to tell the place search result apart from any other result.
     */
    private static final int REQUEST_PLACE = 100;

    private SharedPreferences prefs;
    private Datum kundliData;
    private Consultant teldetraData;
    private String phoneNumber;
    private String countryCode;

    private EditText nameField;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView placeField;

    /**
     * Stays empty, with latitude, longitude and offset at 0, when no saved details arrive and no
     * place is picked.
     */
    private String place = "";
    private double latitude;
    private double longitude;
    /**
     * Offset from UTC in hours, for example 5.5 for a zone 19800000 ms ahead.
     */
    private double tzone;
    /**
     * Null until a place with a zone is picked; it tells saveKundli to recompute the offset for
     * the birth moment.
     */
    private String timezoneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_kundli);
        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);

        kundliData = (Datum) getIntent().getSerializableExtra("kundliData");
        teldetraData = (Consultant) getIntent().getSerializableExtra("teldetraData");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        countryCode = getIntent().getStringExtra("countryCode");

        ImageView back = findViewById(R.id.back);
        nameField = findViewById(R.id.et_name);
        maleButton = findViewById(R.id.rb_male);
        femaleButton = findViewById(R.id.rb_female);
        datePicker = findViewById(R.id.date_picker);
        timePicker = findViewById(R.id.time_picker);
        placeField = findViewById(R.id.tv_place);
        Button saveButton = findViewById(R.id.btn_save);

        // Keeps the date picker from offering birth dates in the future.
        datePicker.setMaxDate(System.currentTimeMillis());
        if (kundliData != null) {
            nameField.setText(kundliData.getName());
            // If the saved gender is neither word, both buttons stay unchecked and saving falls
            // back to male.
            maleButton.setChecked("male".equalsIgnoreCase(kundliData.getGender()));
            femaleButton.setChecked("female".equalsIgnoreCase(kundliData.getGender()));
            // Months are 1-based in the saved details and 0-based in the picker.
            datePicker.updateDate((int) kundliData.getYear(), (int) kundliData.getMonth() - 1, (int) kundliData.getDay());
            timePicker.setHour((int) kundliData.getHour());
            timePicker.setMinute((int) kundliData.getMin());
            place = kundliData.getPlace() == null ? "" : kundliData.getPlace();
            latitude = kundliData.getLat();
            longitude = kundliData.getLon();
            tzone = kundliData.getTzone();
        }
        placeField.setText(place);

        back.setOnClickListener(v -> onBackPressed());
        placeField.setOnClickListener(v ->
                startActivityForResult(new Intent(this, NewRaldevoSearchActvity.class), REQUEST_PLACE));
        saveButton.setOnClickListener(v -> saveKundli());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing the search without a choice keeps the previous place.
        if (requestCode == REQUEST_PLACE && data != null) {
            place = data.getStringExtra("address");
            latitude = data.getDoubleExtra("latitude", 0.0d);
            longitude = data.getDoubleExtra("longitude", 0.0d);
            String timezone = data.getStringExtra("timezone");
            if (timezone != null && !timezone.isEmpty()) {
                // The raw offset ignores daylight saving; for example, America/New_York gives
                // -18000000 / 3600000.0 = -5.0 here even for a July birth.
                tzone = java.util.TimeZone.getTimeZone(timezone).getRawOffset() / 3600000.0;
                timezoneId = timezone;
            }
            placeField.setText(place);
        }
    }

    private void saveKundli() {
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) {
            Utilities.showShortToast(this, getString(R.string.please_enter_name));
            return;
        }
        String gender = femaleButton.isChecked() ? "female" : "male";
        // Built in the device's own zone and used only for formatting, so leftover seconds from
        // getInstance never reach the output.
        Calendar birth = Calendar.getInstance();
        birth.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute());
        // For example, 5 March 1990 at 14:30 becomes "05-March-1990,02:30 PM".
        String dob = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH).format(birth.getTime()) + ","
                + new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(birth.getTime());
        if (timezoneId != null) {
            java.util.TimeZone zone = java.util.TimeZone.getTimeZone(timezoneId);
            // Setting the same wall-clock fields on a calendar in the picked zone yields the birth
            // instant there. getOffset then counts daylight saving, so the July New York case
            // gives -14400000 / 3600000.0 = -4.0.
            Calendar localBirth = Calendar.getInstance(zone);
            localBirth.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getHour(), timePicker.getMinute());
            tzone = zone.getOffset(localBirth.getTimeInMillis()) / 3600000.0;
        }

        // Both the response and the error listener dismiss this loader before anything else.
        LoaderDialogHelper.showLoader(this, getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(Request.Method.POST, AppConstants.KUNDLI_URL,
                (Response.Listener<String>) response -> {
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject json = new JSONObject(response);
                        // A reply without "status", or one that is not JSON, throws and takes the
                        // generic error path below.
                        if (json.getString("status").equalsIgnoreCase("success")) {
                            if (otpCallback != null) otpCallback.onVerificationResult(true);
                            finish();
                        } else {
                            String reason = json.optString("reason");
                            if (otpCallback != null) otpCallback.onOtpError(reason);
                            Utilities.showShortToast(this, reason);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (otpCallback != null) otpCallback.onOtpError(getString(R.string.something_went_wrong));
                        Utilities.showShortToast(this, getString(R.string.something_went_wrong));
                    }
                }, error -> {
                    LoaderDialogHelper.dismissLoader();
                    if (otpCallback != null) otpCallback.onOtpError(getString(R.string.something_went_wrong));
                    Utilities.showShortToast(this, getString(R.string.something_went_wrong));
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                // Sends -1 when no user id is stored.
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls this when the request is sent. name, dob and gender are fixed at
                // tap time, while place, latitude, longitude and tzone are read from the fields at
                // that moment.
                params.put("userId", "" + prefs.getLong("id", -1));
                params.put("name", name);
                // Sent as the double's string form, for example "5.5" or "-4.0".
                params.put("tzOffSet", "" + tzone);
                params.put("mobile", phoneNumber == null ? "" : phoneNumber);
                params.put("countrycode", countryCode == null ? "" : countryCode);
                // The id is left out when there are no saved details or when their id is -1.
                if (kundliData != null && kundliData.getId() != -1) {
                    params.put("birthDetailId", String.valueOf(kundliData.getId()));
                }
                params.put("email", prefs.getString("email", ""));
                params.put("dob", dob);
                params.put("gender", gender);
                params.put("placeOfBirth", place);
                params.put("lat", "" + latitude);
                params.put("lon", "" + longitude);
                params.put("address", place);
                // Taken from the stored user zone, not from timezoneId.
                params.put("timezoneid", prefs.getString("user_time_zone", ""));
                if (teldetraData != null) {
                    params.put("consultantId", "" + teldetraData.getConsultantId());
                }
                params.put("userType", "EXAMPLEAPP");
                params.put("deviceType", "ANDROID");
                return params;
            }
        };
        // The queue sends the request asynchronously, so saveKundli returns while the loader is
        // still showing.
        AppController.getInstance().addToRequestQueue(request);
    }
}
