/*
 * Runs a two-step intake screen that collects the user's name and then a date of birth, sends both
 * to the profile update endpoint, and moves on to a screen chosen by the "redirection" intent
 * extra. onCreate starts several independent background requests. They prefill the name field,
 * upload a randomly chosen zodiac picture to obtain profileImageUrl, store a PO flag in
 * preferences, and read two config values. The request callbacks write into shared fields such as
 * profileImageUrl, isPoOn, primaryStatus and secondaryStatus, and the final submit reads
 * profileImageUrl as it stands at that moment. The date-of-birth tab can only be opened after the
 * name step has been submitted, and a successful update or a back action goes through the same
 * redirection branches.
 */
package com.calritro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.MultipartRequest;
import com.calritro.models.PoojaEventModel.Content;
import com.calritro.models.userprofile.UserProfileResponse;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import app.rtc.SessionIds;
import product.ProductType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The activity is its own click listener for the two step dots, the name-step button, the final
 * registration button and the back arrow, and it dispatches them by view id in onClick.
 */
public class EnterUserNameNewActivity extends AppCompatActivity implements View.OnClickListener {
    
    /**
     * Container for the name step; showOnlyLayout keeps exactly one of this and layoutView2
     * visible.
     */
    private LinearLayout layoutView1;
    /**
     * Container for the date-of-birth step, shown when the second tab is selected.
     */
    private LinearLayout layoutView2;
    /**
     * Clickable dot for the name step; selectTab swaps its background between the filled and the
     * transparent circle.
     */
    private RelativeLayout dot1Layout;
    private RelativeLayout dot2Layout;
    /**
     * Icon inside the first dot; after the name has been submitted, updateSubmitBackground
     * recolours it to mark that step done or empty.
     */
    private ImageView dot1Image;
    private ImageView dot2Image;
    /**
     * Name-step button, enabled only while the trimmed name is non-empty, with the state driven by
     * the TextWatcher set up in initViews.
     */
    private RelativeLayout submitButton;
    private EditText nameEditText;
    /**
     * Final button on the date step that sends the profile through submitNameIfValid.
     */
    private RelativeLayout registrationButton;
    private ImageView backButton;
    private TextView submitText;
    /**
     * Date picker and calendar
     */
    private DatePicker datePicker;
    /**
     * Captured in initViews; initCurrentDate reads its year, so initViews has to run before
     * initCurrentDate.
     */
    private Calendar today;
    /**
     * Set in initViews to 1 January 1990; the other calendar fields keep the time at which the
     * instance was created.
     */
    private Calendar minDobCalendar;
    /**
     * Retrofit service on the content host, created in onCreate after initViews; fetchPoojaEvents
     * needs it to be set.
     */
    private ApiEndPointInterface contentApi;

    /**
     * Retrofit service on the user host, created in initViews and used by updateUserProfile.
     */
    private ApiEndPointInterface userApi;
    /**
     * Opened in onCreate before initViews, because initViews and every header builder read the
     * stored id, token, app version and language from it.
     */
    private SharedPreferences userPrefs;
    private Context context = this;

    /**
     * Obtained in onCreate; every analytics event and the login profile on a successful update go
     * through it.
     */
    CleverTapAPI cleverTap;
    /**
     * Holds the profile-update subscription; onDestroy clears it so the observer stops receiving
     * results once the screen is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read from preferences in initViews; it stays -1 when no id is stored.
     */
    private long userId = -1;
    /**
     * Replaced on every submit with a fresh update call before it is subscribed.
     */
    private Observable updateObservable;


    /**
     * Date of birth in "dd MMMM yyyy" form, sent with the profile and saved under
     * "intake_user_dob". It is seeded with today by initCurrentDate and overwritten from the
     * picker by onDateSelected.
     */
    private String formattedDob = "";
    /**
     * The parsed "data" object of the PO status response, or null until that response arrives.
     */
    JSONObject profileJson = null;
    private String pendingName = "";
    private String pendingSurname = "";
    private String pendingTimeZone = "";
    private String pendingPhone = "";
    /**
     * Set to true when the PO status request fails or its body cannot be parsed, and reset to
     * false after a parse succeeds.
     */
    private boolean profileFetchFailed = false;
    /**
     * Stays "" until the zodiac upload returns success, so a profile sent before then carries an
     * empty image URL.
     */
    private String profileImageUrl = "";
    /**
     * Twelve zodiac drawables added by loadZodiacDrawables; uploadZodiacImage shuffles this list
     * in place.
     */
    List zodiacDrawables = new ArrayList();

    /**
     * Day, month and year as decimal strings with a one-based month, for example "1", "1", "1995",
     * joined by "-" and parsed with the pattern yyyy-M-d.
     */
    private String dayOfMonth = "1";
    private String monthOfYear = "1";
    private String yearValue = "2022";
    /**
     * Becomes true once the name step passes; it unlocks the second dot and the done marking in
     * updateSubmitBackground.
     */
    private Boolean submitted = false;
    /**
     * Mirrors the "is_po_on" preference written by fetchUserPoStatus; false when the response
     * lacks "isPo".
     */
    private boolean isPoOn = false;
    /**
     * Copied from the "isToShowPip" extra and forwarded only in the redirection 5 branch.
     */
    private boolean showPip = false;
    /**
     * Config values fetched at start; both stay at 1 unless a success response supplies another
     * value.
     */
    private int primaryStatus = 1;
    private int secondaryStatus = 1;

    /**
     * Chosen from the "redirection" extra, defaulting to 1. 0 only logs, 1 opens chat, 2 fetches
     * live events, 3 opens the list in call mode, 5 forwards the pip flag, and any other value is
     * handled like 1.
     */
    private int redirection = 1;


    /**
     * Each successful event fetch appends to this list without clearing it, and openOngoingEvent
     * looks only at the first element, which comes from the earliest fetch.
     */
    private ArrayList ongoingContents = new ArrayList<>();

    /**
     * Receives the channel id and call id of an ongoing event in openOngoingEvent.
     */
    SessionIds teldetraSession=new SessionIds();

    /**
     * Reads config id 297 into primaryStatus. A body of {"status":"SUCCESS","value":0} gives 0
     * because the status check ignores case, while a non-success status, a missing "value", bad
     * JSON or a network error all leave 1.
     */
    private void fetchPrimaryStatus() {
        String url = null;
        try {
            // The id passes through URL encoding even though digits encode to themselves.
            url = AppConstants.CONFIG_VALUE_URL + "?id=" + URLEncoder.encode("297", "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        primaryStatus = jsonObject.getInt("value");
                    } else {
                        // Keeps the default explicitly in case a previous response had changed the
                        // field.
                        primaryStatus = 1; // Default to 1 if status is not success
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    primaryStatus = 1; // Default to 1 on error
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                primaryStatus = 1; // Default to 1 on error
            }
        }) {
            // Config calls send no auth token, only the app and business ids plus the app version
            // and language from preferences, which default to "" when absent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };

        // Sixty-second timeout with zero retries, so each config value gets a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide Volley queue, so the request does not depend on this activity
        // staying in the foreground.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Same flow as fetchPrimaryStatus, but for config id 296, with the result kept in
     * secondaryStatus.
     */
    private void fetchSecondaryStatus() {
        String url = null;
        try {
            url = AppConstants.CONFIG_VALUE_URL + "?id=" + URLEncoder.encode("296", "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        secondaryStatus = jsonObject.getInt("value");
                    } else {
                        secondaryStatus = 1; // Default to 1 if status is not success
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    secondaryStatus = 1; // Default to 1 on error
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                secondaryStatus = 1; // Default to 1 on error
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };

        // Same single-attempt, sixty-second policy as the primary request.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Compares the untrimmed text with the empty string, so only a field with no characters at all
     * shows the toast; the first step already required a trimmed non-empty name.
     */
    private void submitNameIfValid() {
        if (nameEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(context, getResources().getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();

        } else {
            // Both tracking calls fire before the request is sent, so they are recorded even when
            // the update later fails.
            cleverTap.pushEvent("Submit_dob");
            Utilities.trackAdjustEvent(EnterUserNameNewActivity.this, "jgmi9v");
            updateUserProfile();

        }
    }

    /**
     * Seeds the day, month and year strings and formattedDob with today's date; the picker value
     * replaces them when a profile is sent. For example, on 7 January the value is "07 January"
     * plus the current year. Day and month come from currentTime, but the year comes from today,
     * so initViews must have run first.
     */
    private void initCurrentDate() {
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        String formattedDate = df.format(currentTime);

        // Day and month are formatted without padding, for example "7" and "1", to match the
        // yyyy-M-d parse below.
        dayOfMonth = new SimpleDateFormat("d").format(currentTime.getTime());
        monthOfYear = new SimpleDateFormat("M").format(currentTime.getTime());
        // The year comes from today rather than currentTime; both are taken moments apart, so they
        // differ only at a year boundary.
        yearValue = new SimpleDateFormat("yyyy").format(today.getTime());

        String desiredDOBFormat = "yyyy-M-d";
        try {
            SimpleDateFormat oldDateFormat = new SimpleDateFormat(desiredDOBFormat);
            // Round-trips through a Date to reformat, for example "2024-12-25" becomes "25
            // December 2024". Month names follow the default locale, which initViews sets to
            // English.
            Date date = oldDateFormat.parse(yearValue + "-" + monthOfYear + "-" + dayOfMonth);
            SimpleDateFormat newDateFormat = new SimpleDateFormat("dd MMMM yyyy");
            formattedDob = newDateFormat.format(date);
        } catch (Exception e) {
            // On a parse failure formattedDob keeps its previous value, which is "" on first run.
            e.getMessage();
        }

    }

    /**
     * Fills the current dot with the solid circle and its step icon, then greys the other dot. pos
     * 1 shows the name layout and pos 2 the date layout; any other pos changes only the dots.
     */
    private void selectTab(int pos, RelativeLayout currentTabLayout, ImageView currentImage, RelativeLayout otherLayout, ImageView otherImage) {
        currentTabLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.circle));
        switch (pos) {
            case 1: {
                currentImage.setBackground(ContextCompat.getDrawable(context, R.drawable.kundli_user));
                showOnlyLayout(layoutView1, layoutView2);
                break;
            }
            case 2: {
                currentImage.setBackground(ContextCompat.getDrawable(context, R.drawable.kundli_date));
                showOnlyLayout(layoutView2, layoutView1);
                break;
            }
        }
        // The other dot is greyed first and updateSubmitBackground runs last, so on the date tab
        // its marking of dot1Image overrides this grey.
        otherLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_transparent));
        otherImage.setBackground(ContextCompat.getDrawable(context, R.drawable.round_grey_transparent));
        updateSubmitBackground(pos);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden step takes no space in the layout.
     */
    private void showOnlyLayout(LinearLayout onlyLayout, LinearLayout hideLayout) {
        onlyLayout.setVisibility(View.VISIBLE);
        hideLayout.setVisibility(View.GONE);
    }

    /**
     * The name tab highlights dot1 and greys dot2.
     */
    private void selectUserTab() {
        selectTab(1, dot1Layout, dot1Image, dot2Layout, dot2Image);
    }

    /**
     * The date tab highlights dot2 and greys dot1, then lets updateSubmitBackground mark dot1.
     */
    private void selectDobTab() {
        selectTab(2, dot2Layout, dot2Image, dot1Layout, dot1Image);
    }

    /**
     * Acts only after the name step has been submitted and when the tab is not the name tab. dot1
     * gets a yellow outline if the trimmed name is non-empty, for example "Ravi", and grey for "
     * ".
     */
    private void updateSubmitBackground(int pos) {
        if (submitted && pos != 1) {
            if (nameEditText.getText().toString().trim().length() > 0) {
                dot1Image.setBackground(ContextCompat.getDrawable(context, R.drawable.round_yellow_outline));
            } else {
                dot1Image.setBackground(ContextCompat.getDrawable(context, R.drawable.round_grey_transparent));
            }
        }
    }

    /**
     * Picks a random zodiac image, writes it to a cache file and posts it as multipart; a success
     * response sets profileImageUrl. Any exception in building the request, such as an empty list
     * or a drawable that is not a BitmapDrawable, is caught and leaves the URL at "".
     */
    private void uploadZodiacImage() {
        try {

            final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            // Shuffling in place and taking index 0 gives each of the twelve images the same
            // chance, and it reorders the shared list for later calls.
            Collections.shuffle(zodiacDrawables);

            // loadZodiacDrawables must have run before this call; otherwise get(0) throws and the
            // outer catch ends the upload.
            Drawable selectedImage = (Drawable) zodiacDrawables.get(0);
            Bitmap startingBitmap = ((BitmapDrawable) selectedImage).getBitmap();
            if (startingBitmap != null) {
                File file = Utilities.saveBitmapToCache(context, "image", startingBitmap, true);
                // When no file is produced, the request is still sent with only the "extension"
                // text part.
                if (file != null) {
                    builder.addBinaryBody("file", file, ContentType.create("image/jpeg"), file.getName());
                }
            }
            builder.addTextBody("extension", "jpeg");
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The charset is set to UTF-8 for the text parts and the boundary is fixed to "xx".
            builder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
            MultipartRequest multipartRequest = new MultipartRequest(AppConstants.UPLOAD_IMAGE_URL, builder, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONObject res = response;
                    try {
                        // The "data" field holds JSON as a string, so it is parsed a second time
                        // to reach "url".
                        if (res.getString("status").equalsIgnoreCase("success")) {
                            JSONObject value = new JSONObject(res.getString("data"));
                            profileImageUrl = value.getString("url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The loader is dismissed after any parsed response, success or not, but the
                    // error listener leaves it untouched.
                    LoaderDialogHelper.dismissLoader();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                // Upload headers add the stored auth token and user id to the app, version and
                // language headers.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                    headers.put("id", "" + userPrefs.getLong("id", -1));
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", userPrefs.getString("app_version", ""));
                    headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));

                    return headers;
                }
            };
            // A timeout of 100000000 ms, about 27.8 hours, combined with Volley's default retry
            // count and backoff.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(100000000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(multipartRequest);
        } catch (Exception e) {

        }
    }

    /**
     * Binds the views and registers this activity as their click listener. It reads the user id
     * from userPrefs, so onCreate must open the preferences first.
     */
    private void initViews() {
        today = Calendar.getInstance();
        layoutView1 = (LinearLayout) findViewById(R.id.view1);
        layoutView2 = (LinearLayout) findViewById(R.id.view2);
        dot1Layout = (RelativeLayout) findViewById(R.id.dot1);
        dot1Layout.setOnClickListener(this);
        dot2Layout = (RelativeLayout) findViewById(R.id.dot2);
        dot2Layout.setOnClickListener(this);
        dot1Image = (ImageView) findViewById(R.id.imageView1);
        dot2Image = (ImageView) findViewById(R.id.imageView2);
        submitButton = (RelativeLayout) findViewById(R.id.btnSubmit1);
        submitButton.setOnClickListener(this);
        nameEditText = (EditText) findViewById(R.id.nameET);
        registrationButton = (RelativeLayout) findViewById(R.id.registrationBtn);
        backButton = (ImageView) findViewById(R.id.back);
        registrationButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitText = (TextView) findViewById(R.id.submit_txt);


        // The change is process-wide; every SimpleDateFormat built without an explicit locale,
        // including the ones producing formattedDob, then writes English month names.
        Locale.setDefault(new Locale("en")); // Set default locale to  English

        datePicker = (DatePicker) findViewById(R.id.datePicker);
        // init sets the picker to 1 January 1995 (month index 0) without firing the listener.
        // formattedDob is read back from the picker when the profile is sent.
        datePicker.init(1995, 0, 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                onDateSelected(view, year, monthOfYear, dayOfMonth);
            }
        });
        // Caps the picker at the current moment so a future birth date cannot be chosen.
        datePicker.setMaxDate(new Date().getTime());
        minDobCalendar = Calendar.getInstance();
        minDobCalendar.set(Calendar.YEAR, 1990);
        minDobCalendar.set(Calendar.DATE, 1);
        minDobCalendar.set(Calendar.MONTH, 0);

        // A stored id of -1 means no user is known; the requests still send it as is.
        userId = userPrefs.getLong("id", -1);
        // Created here so that updateUserProfile has a service by the time any button can be
        // pressed.
        userApi = ApiEndPointInterface.USER_RETROFIT.create(ApiEndPointInterface.class);

        // The button starts disabled; the watcher below enables it for a trimmed non-empty name,
        // so "  " keeps it disabled.
        disableSubmitButton();
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, including setText from fetchUserName, so a prefilled
                // name enables the button without typing.
                if (nameEditText.getText().toString().trim().length() > 0) {
                    enableSubmitButton();

                } else {
                    disableSubmitButton();


                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Requests the event list with fixed arguments, including 0, 25 and "AT_TAMIL". Each element
     * becomes a Content, with 0, "" or false filled in for missing or null fields, and the results
     * are appended to ongoingContents before openOngoingEvent runs.
     */
    private void fetchPoojaEvents() {
        contentApi.getPoojaEventListv2(userPrefs.getLong("id", -1), userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                String.valueOf(userPrefs.getLong("id", -1)),
                AppConstants.APP_ID,
                AppConstants.BUSINESS_ID,
                0L, 25L, "AT_TAMIL", false, AppConstants.EVENT_LIST_TYPE, false).enqueue(new Callback() {
            /**
             * Invoked for a received HTTP response.
             */
            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                // A non-successful HTTP response or an empty body falls through without dismissing
                // the loader.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        LoaderDialogHelper.dismissLoader();
                        // The response body can be read only once, so it is turned into a string a
                        // single time here.
                        JSONObject jsonObject = new JSONObject(((ResponseBody) response.body()).string());

                        // A non-success status leaves ongoingContents unchanged and opens nothing.
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("content");

                            String jsonObj = jsonArray.toString();


                            List<Content> contents = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                Content content = new Content();

                                JSONObject object = jsonArray.getJSONObject(i);

                                // Every field uses the same guard: has() rejects an absent key and
                                // isNull() rejects an explicit JSON null, and either case sets the
                                // default.
                                if (object.has("id") && !object.isNull("id")) {
                                    content.setId(object.getLong("id"));
                                } else {
                                    content.setId(0L);
                                }

                                if (object.has("title") && !object.isNull("title")) {
                                    content.setTitle(object.getString("title"));
                                } else {
                                    content.setTitle("");
                                }

                                if (object.has("teldetraName") && !object.isNull("teldetraName")) {
                                    content.setTeldetraName(object.getString("teldetraName"));
                                } else {
                                    content.setTeldetraName("");
                                }

                                if (object.has("eventLanguage") && !object.isNull("eventLanguage")) {
                                    content.setEventLanguage(object.getString("eventLanguage"));
                                } else {
                                    content.setEventLanguage("");
                                }

                                if (object.has("teldetraPic") && !object.isNull("teldetraPic")) {
                                    content.setTeldetraPic(object.getString("teldetraPic"));
                                } else {
                                    content.setTeldetraPic("");
                                }
                                if (object.has("status") && !object.isNull("status")) {
                                    content.setStatus(object.getString("status"));
                                } else {
                                    content.setStatus("");
                                }

                                if (object.has("currentUserBooked") && !object.isNull("currentUserBooked")) {
                                    // getBoolean also accepts the strings "true" and "false" in
                                    // any case; other values throw and abort the whole parse.
                                    content.setCurrentUserBooked(object.getBoolean("currentUserBooked"));
                                } else {
                                    content.setCurrentUserBooked(false);
                                }

                                if (object.has("recordingUrl") && !object.isNull("recordingUrl")) {
                                    content.setRecordingUrl(object.getString("recordingUrl"));
                                } else {
                                    content.setRecordingUrl("");
                                }

                                if (object.has("actualSubsCount") && !object.isNull("actualSubsCount")) {
                                    content.setActualSubsCount(object.getInt("actualSubsCount"));
                                } else {
                                    content.setActualSubsCount(0);
                                }

                                if (object.has("extraSubsCount") && !object.isNull("extraSubsCount")) {
                                    content.setExtraSubsCount(object.getInt("extraSubsCount"));
                                } else {
                                    content.setExtraSubsCount(0);
                                }

                                if (object.has("entryFee") && !object.isNull("entryFee")) {
                                    // Numeric getters accept numbers or numeric strings; a
                                    // non-numeric value throws, which lands in the catch below and
                                    // discards the whole page.
                                    content.setEntryFee(object.getLong("entryFee"));
                                } else {
                                    content.setEntryFee(0L);
                                }


                                if (object.has("actualSubsCount") && !object.isNull("actualSubsCount")) {
                                    content.setActualSubsCount(object.getInt("actualSubsCount"));
                                } else {
                                    content.setActualSubsCount(0);
                                }

                                if (object.has("extraSubsCount") && !object.isNull("extraSubsCount")) {
                                    content.setExtraSubsCount(object.getInt("extraSubsCount"));
                                } else {
                                    content.setExtraSubsCount(0);
                                }

                                if (object.has("estimatedStartTime") && !object.isNull("estimatedStartTime")) {
                                    content.setEstimatedStartTime(object.getLong("estimatedStartTime"));
                                } else {
                                    content.setEstimatedStartTime(0L);
                                }

                                if (object.has("estimatedEndTime") && !object.isNull("estimatedEndTime")) {
                                    content.setEstimatedEndTime(object.getLong("estimatedEndTime"));
                                } else {
                                    content.setEstimatedEndTime(0L);
                                }

                                if (object.has("description") && !object.isNull("description")) {
                                    content.setDescription(object.getString("description"));
                                } else {
                                    content.setDescription("");
                                }

                                if (object.has("teldetraId") && !object.isNull("teldetraId")) {
                                    content.setTeldetraId(object.getLong("teldetraId"));
                                } else {
                                    content.setTeldetraId(0L);
                                }

                                // Elements keep the order of the array, which decides which event
                                // openOngoingEvent sees first.
                                contents.add(content);

                                // The list reaches the array length only on the last element, so
                                // ProductType.setType(0) runs once for a non-empty array and never
                                // for an empty one.
                                if (contents.size() == jsonArray.length()) {
                                    ProductType.setType(0);
                                }
                            }

                            // The whole page is appended only after every element parsed, because
                            // any exception above skips this line.
                            ongoingContents.addAll(contents);

                            // openOngoingEvent is called only when at least one event has been
                            // collected in this or an earlier fetch.
                            if (ongoingContents.size() != 0) {
                                if (ongoingContents.size() > 0) {
                                    openOngoingEvent();

                                }

                            }


                        }
                    } catch (Exception e) {
                        // Parsing errors are swallowed here; the loader was already dismissed
                        // before parsing began.
                        String errorMsg = e.toString();

                    }
                }
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected
             * exception occurred creating the request or processing the response.
             */
            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure only dismisses the loader and leaves ongoingContents
                // unchanged.
                LoaderDialogHelper.dismissLoader();
            }
        });
    }

    /**
     * Greys the button and turns off both enabled and clickable, so taps do nothing while the name
     * is blank.
     */
    private void disableSubmitButton() {
        submitButton.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_button_grey));
        submitText.setTextColor(getResources().getColor(R.color.new_gray));
        submitButton.setEnabled(false);
        submitButton.setClickable(false);
    }

    /**
     * Restores the bordered background, dark text and both enabled and clickable states.
     */
    private void enableSubmitButton() {
        submitButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_background_border));
        submitText.setTextColor(getResources().getColor(R.color.review_black));
        submitButton.setEnabled(true);
        submitButton.setClickable(true);
    }


    /**
     * Builds the PO status URL from the stored user id, app id, stored time zone and business id,
     * each URL-encoded, then reads "isPo" from the nested "data" JSON into isPoOn and into
     * preferences.
     */
    private void fetchUserPoStatus() {
        String url = null;
        try {
            url = AppConstants.PO_STATUS_URL + "?userId=" + URLEncoder.encode("" + userPrefs.getLong("id", -1), "UTF-8") + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&timezone=" + URLEncoder.encode("" + userPrefs.getString("user_time_zone", ""), "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "data" arrives as a JSON string and is parsed a second time, like the upload
                    // response.
                    profileJson = new JSONObject(jsonObject.getString("data"));

                    if (profileJson.has("isPo") && !profileJson.isNull("isPo")) {
                        isPoOn = profileJson.getBoolean("isPo");
                        // apply() writes asynchronously, so the field is set first for immediate
                        // use in this activity.
                        userPrefs.edit().putBoolean("is_po_on", profileJson.getBoolean("isPo")).apply();


                    } else {
                        // A missing or null "isPo" is stored as false rather than left at the
                        // previous value.
                        isPoOn = false;
                        userPrefs.edit().putBoolean("is_po_on", false).apply();
                    }

                    profileFetchFailed = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body without "data" or with bad JSON ends here; isPoOn and the preference
                    // keep their earlier values.
                    profileFetchFailed = true;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                profileFetchFailed = true;
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + userPrefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };

        // Sixty-second timeout and a single attempt, as with the config reads.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends the entered name, the picker date and the uploaded image URL, then handles the
     * response on the main thread.
     */
    private void updateUserProfile() {
        // The date listener fires only on changes and init does not fire it, so the picker is read
        // here; without this an untouched picker would send today's date from initCurrentDate
        // instead of the 1 January 1995 it shows.
        onDateSelected(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

        // The user id is passed twice as a string, the name is sent untrimmed, an empty string
        // fills the slot between the date and the image URL, and profileImageUrl may still be "".
        updateObservable = userApi.user_update_profile_dataNew(
                userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), String.valueOf(userPrefs.getLong("id", -1)),
                String.valueOf(userPrefs.getLong("id", -1)), nameEditText.getText().toString(), formattedDob, "", profileImageUrl);

        // Work runs on the io scheduler and results come back on the main thread, so onNext can
        // show toasts and start activities; the disposable is kept so onDestroy can drop it.
        disposables.add((Disposable) updateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(new DisposableObserver<UserProfileResponse>() {
                    @Override
                    public void onNext(UserProfileResponse updateUserProfile) {
                        // The analytics login and the local saves of name, an empty last name and
                        // the date happen before the status check, so they are also done for a
                        // non-success response.
                        HashMap<String, Object> profile = new HashMap<>();
                        profile.put("Name", nameEditText.getText().toString());
                        profile.put("Lastname", "");
                        profile.put("Journey_step", "New");
                        profile.put("Identity", userPrefs.getLong("id", -1));
                        cleverTap.onUserLogin(profile);
                        userPrefs.edit().putString("user_name", nameEditText.getText().toString()).apply();
                        userPrefs.edit().putString("user_last_name", "").apply();
                        userPrefs.edit().putString("intake_user_dob", formattedDob).apply();

                        // The status is compared ignoring case; any other status shows the server
                        // reason instead of navigating.
                        if (updateUserProfile.getStatus().equalsIgnoreCase("success")) {
                            // With redirection 0 only the event is logged, and the screen stays
                            // open.
                            if (redirection == 0) {
                                cleverTap.pushEvent("launch_home");


                            } else if (redirection == 1) {
                                cleverTap.pushEvent("launch_chat");
                                cleverTap.pushEvent("Bottom_nav_chat");


                                Intent chatIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
                                chatIntent.putExtra("fromPo", true);
                                // CLEAR_TASK together with NEW_TASK empties the task, so back from
                                // the chat list cannot return to this screen.
                                chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(chatIntent);

                                finish();
                            } else if (redirection == 2) {
                                cleverTap.pushEvent("launch_live");
                                // Redirection 2 navigates nowhere here; it only fetches events,
                                // which may store an ongoing session, and leaves this screen open.
                                fetchPoojaEvents();
                            } else if (redirection == 3) {
                                cleverTap.pushEvent("launch_call");

                                cleverTap.pushEvent("Bottom_nav_chat");

                                Intent callIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
                                callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Call mode differs from chat only in the "fromhome" extra, and it
                                // still passes "fromPo".
                                callIntent.putExtra("fromhome", AppConstants.FROM_HOME_CALL);
                                callIntent.putExtra("fromPo", true);
                                startActivity(callIntent);

                                finish();


                            } else if (redirection == 5) {


                                Intent chatIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
                                chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Redirection 5 forwards the pip flag and, unlike the other
                                // branches, sends no "fromPo" extra and logs no event.
                                chatIntent.putExtra("isToShowPip", showPip);

                                startActivity(chatIntent);

                                finish();
                            } else {
                                // Values outside 0 to 3 and 5, such as 4, follow the same route as
                                // 1.
                                cleverTap.pushEvent("launch_chat");
                                cleverTap.pushEvent("Bottom_nav_chat");


                                Intent chatIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
                                chatIntent.putExtra("fromPo", true);
                                chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(chatIntent);

                                finish();
                            }


                        } else {
                            // The server's reason is shown when present; otherwise a generic
                            // message.
                            if (updateUserProfile.getReason() != null) {
                                Toast.makeText(context, updateUserProfile.getReason(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(context, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Prefills the name field from the profile, treating the placeholder "User" in any case, or a
     * missing or null name, as empty. Setting the text also runs the watcher, so the button state
     * follows the prefilled value.
     */
    private void fetchUserName() {
        // The id is appended as a raw long without encoding, for example "?userId=-1" when no id
        // is stored.
        String url = AppConstants.USER_PROFILE_URL + "?userId=" + userPrefs.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = new JSONObject(jsonObject.getString("data"));

                    if (data.has("name") && !data.isNull("name")) {
                        if (data.getString("name").equalsIgnoreCase("User")) {
                            nameEditText.setText("");
                        } else {
                            nameEditText.setText(data.getString("name"));
                        }
                    } else {
                        nameEditText.setText("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();


                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored and the field keeps whatever the user has already typed.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + userPrefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Uses the window token of the given view, so that view must be attached to a window for the
     * keyboard to close.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Converts the picker's zero-based month to the one-based strings and rebuilds formattedDob.
     * For example (1995, 0, 1) gives "1995-1-1", which becomes "01 January 1995"; a parse failure
     * keeps the previous value.
     */
    private void onDateSelected(DatePicker view, int dtpYear, int dtpMonthOfYear, int dtpDayOfMonth) {
        dayOfMonth = String.valueOf(dtpDayOfMonth);
        monthOfYear = String.valueOf(dtpMonthOfYear + 1);
        yearValue = String.valueOf(dtpYear);

        String desiredDOBFormat = "yyyy-M-d";
        try {
            SimpleDateFormat oldDateFormat = new SimpleDateFormat(desiredDOBFormat);
            Date date = oldDateFormat.parse(yearValue + "-" + monthOfYear + "-" + dayOfMonth);
            SimpleDateFormat newDateFormat = new SimpleDateFormat("dd MMMM yyyy");
            formattedDob = newDateFormat.format(date);
        } catch (Exception e) {
            e.getMessage();
        }


    }

    /**
     * Looks only at the first stored event. When its status is "ONGOING" in any case, its
     * teldetraId and id are copied into teldetraSession, with 0 used for null; any other status
     * changes nothing.
     */
    private void openOngoingEvent() {

        if (ongoingContents.size() > 0) {
            // getStatus is non-null here because parsing fills "" for a missing status.
            if (((Content) ongoingContents.get(0)).getStatus().equalsIgnoreCase("ONGOING")) {
                if (((Content) ongoingContents.get(0)).getTeldetraId() != null) {
                    teldetraSession.setChannelId(((Content) ongoingContents.get(0)).getTeldetraId());
                } else {
                    teldetraSession.setChannelId(0L);
                }
                if (((Content) ongoingContents.get(0)).getId() != null) {
                    teldetraSession.setCallId(((Content) ongoingContents.get(0)).getId());
                } else {
                    teldetraSession.setCallId(0L);
                }
            }

        }

    }


    /**
     * Routes the same way as a successful update, then also runs the default back handling in
     * every branch, including 0 and 2.
     */
    @Override
    public void onBackPressed() {

        if (redirection == 0) {


        } else if (redirection == 1) {

            cleverTap.pushEvent("launch_chat");
            cleverTap.pushEvent("Bottom_nav_chat");

            Intent chatIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
            chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            chatIntent.putExtra("fromPo", true);
            startActivity(chatIntent);
            finish();
        } else if (redirection == 2) {
            cleverTap.pushEvent("launch_live");
            fetchPoojaEvents();
        } else if (redirection == 3) {
            cleverTap.pushEvent("launch_call");

            cleverTap.pushEvent("Bottom_nav_chat");

            Intent callIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.putExtra("fromhome", AppConstants.FROM_HOME_CALL);
            callIntent.putExtra("fromPo", true);
            startActivity(callIntent);
            finish();

        } else if (redirection == 5) {

            Intent chatIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
            chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            chatIntent.putExtra("isToShowPip", showPip);
            startActivity(chatIntent);
            finish();
        } else {
            cleverTap.pushEvent("launch_chat");
            cleverTap.pushEvent("Bottom_nav_chat");

            Intent chatIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
            chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            chatIntent.putExtra("fromPo", true);
            startActivity(chatIntent);
            finish();
        }
        // This runs after any startActivity and finish above, not instead of them.
        super.onBackPressed();

    }

    /**
     * Dispatches by view id to the handlers registered in initViews.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit1:

                // Requires a trimmed non-empty name and sets submitted before switching tabs, so
                // updateSubmitBackground can mark dot1 and dot2 becomes reachable.
                if (nameEditText.getText().toString().trim().length() > 0) {
                    submitted = true;
                    cleverTap.pushEvent("Submit_name");
                    Utilities.trackAdjustEvent(EnterUserNameNewActivity.this, "227jv0");
                    selectDobTab();
                    // The submit button is passed only as a source of the window token.
                    hideKeyboard(this, submitButton);


                } else {
                    Utilities.showShortToast(context, getResources().getString(R.string.name_cannot_be_empty));
                }
                break;
            case R.id.registrationBtn:
                // Final submit from the date step; validation and the network call happen in
                // submitNameIfValid.
                submitNameIfValid();

                break;

            // Back arrow handling mirrors onBackPressed, with one difference: the default back
            // handling is not invoked, so for 0 and 2 the screen stays open.
            case R.id.back:
                if (redirection == 0) {


                } else if (redirection == 1) {

                    cleverTap.pushEvent("launch_chat");
                    cleverTap.pushEvent("Bottom_nav_chat");

                    Intent chatIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    chatIntent.putExtra("fromPo", true);
                    startActivity(chatIntent);
                    finish();
                } else if (redirection == 2) {
                    cleverTap.pushEvent("launch_live");
                    fetchPoojaEvents();
                } else if (redirection == 3) {
                    cleverTap.pushEvent("launch_call");

                    cleverTap.pushEvent("Bottom_nav_chat");

                    Intent callIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.putExtra("fromhome", AppConstants.FROM_HOME_CALL);
                    callIntent.putExtra("fromPo", true);
                    startActivity(callIntent);
                    finish();

                } else if (redirection == 5) {

                    Intent chatIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    chatIntent.putExtra("isToShowPip", showPip);
                    startActivity(chatIntent);
                    finish();
                } else {
                    cleverTap.pushEvent("launch_chat");
                    cleverTap.pushEvent("Bottom_nav_chat");


                    Intent chatIntent = new Intent(EnterUserNameNewActivity.this, ChatAstrologerlistActivity.class);
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    chatIntent.putExtra("fromPo", true);
                    startActivity(chatIntent);
                    finish();
                }


                break;
            case R.id.dot1:
                // Going back to the name step is always allowed.
                selectUserTab();

                break;

            case R.id.dot2:
                // The date step can be reached from its dot only after the name has been submitted
                // once.
                if (submitted) {
                    selectDobTab();
                }
                break;
        }
    }

    /**
     * Order matters here: preferences and analytics come before initViews, which reads the id;
     * initCurrentDate follows initViews because it needs today; and loadZodiacDrawables precedes
     * uploadZodiacImage, which needs the list. The network requests then run independently.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_user_name_new);
        userPrefs = getSharedPreferences("userdetail", android.content.Context.MODE_PRIVATE);
        cleverTap = CleverTapAPI.getDefaultInstance(getApplicationContext());
        initViews();

        // The extras are read after initViews, which does not use redirection or showPip.
        if (getIntent().hasExtra("redirection")) {
            // getInt returns 1 if the value stored under this key is not an int.
            redirection = getIntent().getExtras().getInt("redirection", 1);
        }

        if (getIntent().hasExtra("isToShowPip")) {
            showPip = getIntent().getExtras().getBoolean("isToShowPip", false);
        }
        // Created after initViews and before any button can lead to fetchPoojaEvents.
        contentApi = ApiEndPointInterface.CONTENT_RETROFIT.create(ApiEndPointInterface.class);

        initCurrentDate();
        fetchUserName();
        loadZodiacDrawables();
        uploadZodiacImage();
        fetchUserPoStatus();
        // The screen opens on the name step with the date layout hidden.
        selectUserTab();
        fetchPrimaryStatus();  // Fetch the primary status
        fetchSecondaryStatus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar home button routes to onBackPressed and then continues with the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // clear() disposes the update subscription but leaves the container reusable.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Appends twelve drawables in a fixed order; a second call would add another twelve rather
     * than replace them.
     */
    public void loadZodiacDrawables() {
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_aries));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_taurus));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_gemini));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_cancer));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_leo));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_virgo));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_libra));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_scorpio));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_sagitarious));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_capricon));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_aqarious));
        zodiacDrawables.add(ContextCompat.getDrawable(this, R.drawable.zodiac_pices));
    }

}
