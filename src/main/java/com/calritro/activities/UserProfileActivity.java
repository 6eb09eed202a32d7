/*
 * Lets the user whose id is stored in preferences view, edit and resubmit a profile: name, gender,
 * birth date, time and place, city, address, pincode and picture. On create it wires the form and
 * fetches the profile over Volley, keeping each loaded value as an initial copy; every listener
 * compares the current value with that copy to set a per-field changed flag, and
 * refreshSubmitButton turns the flags into an enabled or greyed submit button. Place and city come
 * back from a search screen by request code. The picture comes from the camera, the gallery or a
 * grid of preset images, goes through the cropper, LoadBitmapTask and a multipart upload, and the
 * returned URL becomes profilePicUrl. Submitting, or going back with a non-empty name, sends the
 * whole form through the Retrofit update call on RxJava.
 */
package com.calritro.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calritro.utils.AnalyticsLogger;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.calritro.adapters.ShowZodiacAdapter;
import com.calritro.atPayments.AddMoneyRevampActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.controller.MultipartRequest;
import com.calritro.models.userprofile.UserProfileResponse;
import com.calritro.ticket.ChatTicketListActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.ImageCropperUtil;
import com.calritro.utils.LocaleContextWrapper;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import app.features.GrowthBookManager;
import logging.Logger;
import product.ProductType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * All state lives on the main thread and is shared by the callbacks below. The initialX strings
 * hold what loadProfile displayed, and the xChanged flags say whether each field now differs from
 * them. gender, cityName, stateName, countryName, profilePicUrl and the four coordinates are sent
 * on update as held here, not read back from the inputs.
 */
@RequiresApi
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
    private RadioButton maleRadio, femaleRadio;
    private EditText nameInput, lastNameInput, dobInput, timeOfBirthInput, pincodeInput, addressInput;
    private TextView skipText, phoneText, emailText;
    private Calendar dobCalendar, pickerCalendar;
    private int hourOfDay, minute;
    private AppCompatAutoCompleteTextView placeOfBirthInput, cityInput;
    private CompositeDisposable disposables = new CompositeDisposable();
    private SharedPreferences prefs;
    /**
     * imagePath holds the camera temp file path from createImageFile, or the path resolved for a
     * cropped image. It survives recreation through onSaveInstanceState and onCreate, so a camera
     * result can still find its file.
     */
    private String imagePath = "", timeZone = "", dobText = "", sourceScreen = "", placesApiKey = "", stateName = "", cityNameHolder = "";
    private String timeText = "", placeAddress, cityName = "", countryName = "";
    private String birthTime;
    /**
     * Boxed so they stay null until set. placeLatitude and placeLongitude are the birthplace,
     * filled from the profile's pob fields or the place search result. latitude and longitude
     * belong to the city and come from the profile or the city search. All four are passed to the
     * update call as they are, null included.
     */
    private Double placeLatitude, placeLongitude, latitude, longitude;
    private long userId = -1;
    private String gender = "";
    private String initialGender = "";
    /**
     * Baselines for change detection; loadProfile sets each one before putting the same text into
     * its input, so the watchers fired by that setText see no change.
     */
    private String initialName = "", initialDob = "", initialTime = "", initialPlace = "", initialAddress = "", initialCity = "", initialPincode = "";
    /**
     * One flag per editable field; refreshSubmitButton ORs them, so any single true flag enables
     * submit.
     */
    private boolean genderChanged = false, nameChanged = false, dobChanged = false, timeChanged = false;
    private boolean placeChanged = false, addressChanged = false, cityChanged = false, pincodeChanged = false, imageChanged = false;
    private ApiEndPointInterface apiService;
    private Observable updateRequest;
    PlacesClient placesClient;
    private LinearLayout skipLayout;
    private RelativeLayout walletLayout;
    private Toolbar toolbar;
    private ImageView messageIcon, walletIcon, languageIcon;
    /**
     * Only the most recent preview dialog is kept here. It is package-visible so ScanResultTask
     * can dismiss it, and onDestroy closes it as well.
     */
    Dialog imageDialog;
    /**
     * Filled from a preset image's drawable or by LoadBitmapTask after cropping; saveAndScanImage
     * returns false and uploadProfileImage sends no file part while it is null.
     */
    Bitmap selectedBitmap = null; // Stores the selected image
    private String imageName = "";
    private String uploadedImageUrl = "";
    /**
     * Built during field initialisation with loadBitmapFromUri as its callback, so every finished
     * crop flows into decoding and upload.
     */
    ImageCropperUtil imageCropper = new ImageCropperUtil(this, this::loadBitmapFromUri);

    private TextView registerButton, toolbarTitle, creditPointsText;
    private CleverTapAPI cleverTap;
    private ImageView uploadImage, profileImage;
    /**
     * Empty until loadProfile reads profile_pic or an upload succeeds; whatever it holds is sent
     * as the picture on every profile update.
     */
    private String profilePicUrl="";

    // ✅ Helper to update submit button appearance
    public void refreshSubmitButton() {
        // A field that is edited and then set back to its loaded value clears only its own flag,
        // so the button greys out again only when every field matches. setClickable(false) is what
        // blocks taps, since the click listener stays attached.
        if (genderChanged || nameChanged || dobChanged || timeChanged || placeChanged || addressChanged || cityChanged
                || pincodeChanged || imageChanged) {
            registerButton.setClickable(true);
            registerButton.setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_button_only_color));
            registerButton.setTextColor(getResources().getColor(R.color.textColorBlackNew));
        } else {
            registerButton.setClickable(false);
            registerButton.setBackgroundColor(getResources().getColor(R.color.grey_e0));
            registerButton.setTextColor(getResources().getColor(R.color.gray_dark));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        try {
            // This runs before onCreate, so the prefs field is not set yet and the language comes
            // from the app-wide preferences, defaulting to "en". Any exception falls back to the
            // unwrapped context so the activity still attaches.
            SharedPreferences prefs = AppController.getPreferences();
            String langCode = prefs.getString("language", "en");
            super.attachBaseContext(LocaleContextWrapper.wrap(newBase, langCode));
        } catch (Exception e) {
            e.toString();
            super.attachBaseContext(newBase);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any view work so that a camera result delivered after recreation can
        // still reach the photo file through imagePath.
        if (savedInstanceState != null) imagePath = savedInstanceState.getString("imagePath", "");
        setContentView(R.layout.activity_user_profile);
        cleverTap=CleverTapAPI.getDefaultInstance(getApplicationContext());
        initViews();
        // Phone and email are shown for reference only and cannot be edited.
        phoneText.setClickable(false);
        phoneText.setEnabled(false);
        emailText.setClickable(false);
        emailText.setEnabled(false);
        // This must follow initViews, which sets prefs and every input that the response handler
        // fills.
        loadProfile();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }



    // ✅ Checks permissions for camera
    private boolean checkCameraPermissions() {
        // Collects only the permissions still missing. From API 33 that can only be CAMERA; below
        // it, write, read and camera storage access. A false return means a request went out with
        // code 100, and onRequestPermissionsResult calls this again and opens the camera once
        // everything is granted.
        List<String> permissionsNeeded = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ Case - We only need CAMERA
            int cameraPermission = ContextCompat.checkSelfPermission(this, CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(CAMERA);
            }
        } else {
            // Android 12 and below Case
            int cameraPermission = ContextCompat.checkSelfPermission(this, CAMERA);
            int readPermission = ContextCompat.checkSelfPermission(this,READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(READ_EXTERNAL_STORAGE);
            }
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(CAMERA);
            }
        }

        // Request permissions if needed
        if (!permissionsNeeded.isEmpty()) {
            String[] permissions = permissionsNeeded.toArray(new String[0]);
            ActivityCompat.requestPermissions(this, permissions, 100);
            return false;
        }

        String permissionSource = AppConstants.PERMISSION_SOURCE;
        return true;  // Permissions already granted
    }



    // ✅ Save the selected image to Downloads and scan it
    private boolean saveAndScanImage() throws FileNotFoundException {
        // Saving needs media read access from API 33 and read plus write storage access below it.
        // If any is missing, the request goes out with code 101 and false is returned; the 101
        // result handler calls this method again with the same selectedBitmap and imageName.
        List<String> permissionsNeeded = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ Case (READ_MEDIA_IMAGES for saving)
            int readPermission = ContextCompat.checkSelfPermission(this, READ_MEDIA_IMAGES);
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(READ_MEDIA_IMAGES);
            }
        } else {
            // Android 12 and below Case
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(READ_EXTERNAL_STORAGE);
            }

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
            }
        }

        // Request permissions if needed
        if (!permissionsNeeded.isEmpty()) {
            String[] permissions = permissionsNeeded.toArray(new String[0]);

            ActivityCompat.requestPermissions(this, permissions, 101);
            return false;
        }

        // Check if bitmap is not null before saving
        if (selectedBitmap == null) return false;

        // Define the save directory
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Nimbra/images/");
        // The mkdirs result is ignored; if the folder still does not exist, the FileOutputStream
        // below throws FileNotFoundException, which this method declares to its callers.
        if (!directory.exists()) directory.mkdirs(); // Create directory if not exists

        // Save the file
        File file = new File(directory, imageName + System.currentTimeMillis() + ".jpg");
        // The name is imageName plus the current millisecond count, so imageName "abc" at 1234 ms
        // gives "abc1234.jpg". If that file already exists, the write is skipped but the scan
        // below still runs.
        if (!file.exists()) {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting the platform accepts; the stream is
                // flushed before the close below.
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                // A failed write leaves no partial file and nothing is scanned
                e.printStackTrace();
                try { fos.close(); } catch (IOException ignored) { }
                file.delete();
                return false;
            }
            // Reached only after a successful compress and flush; the failure path has already
            // closed the stream and deleted the file.
            try { fos.close(); } catch (IOException ignored) { }
        }

        // Scan the saved file so it appears in the gallery
        MediaScannerConnection.scanFile(this,
                new String[]{file.getAbsolutePath()},
                null,
                (filePath, uri) -> onMediaScanned(filePath, uri));

        // True only means the file was written; the scan finishes later through onMediaScanned,
        // which moves the result back to the UI thread.
        return true;
    }


    private void updateProfileAndFinish() {
        // The stored id is passed twice, and the name is trimmed while the other inputs go as
        // typed. City, state and country come from the fields set by loadProfile or the city
        // search, not from the cityInput text.
        updateRequest = apiService.user_update_profile_data(prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), String.valueOf(prefs.getLong("id", -1)),
                String.valueOf(prefs.getLong("id", -1)),
                profilePicUrl, nameInput.getText().toString().trim(), placeOfBirthInput.getText().toString(),
                timeOfBirthInput.getText().toString(), dobInput.getText().toString(), pincodeInput.getText().toString(),
                cityName, stateName, countryName, addressInput.getText().toString(),
                placeLatitude, placeLongitude, latitude, longitude, gender);
        // The work runs on an IO thread and the reply is handled on the main thread, so the views
        // and prefs below are touched only from the UI thread; the subscription is kept in the
        // shared composite.
        disposables.add((Disposable) updateRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<UserProfileResponse>() {

            @Override
            public void onNext(UserProfileResponse updateUserProfile) {
                // This name write happens before the status check, so the typed name is stored
                // locally even when the server rejects the update.
                prefs.edit().putString("user_name", nameInput.getText().toString().trim()).apply();
                // The status is compared ignoring case; only "success" stores the full profile
                // locally and closes the screen.
                if (updateUserProfile.getStatus().equalsIgnoreCase("success")) {
                    ProductType.setProfileUpdated(true);
                    sourceScreen.equalsIgnoreCase("Login");
                    ProductType.setProfileCompleted(true);

                    prefs.edit().putString("user_name", nameInput.getText().toString().trim()).apply();
                    prefs.edit().putString("user_last_name", lastNameInput.getText().toString()).apply();
                    prefs.edit().putString("user_pic", profilePicUrl).apply();
                    prefs.edit().putString("user_gender", gender).apply();
                    // CleverTap receives the same values that were just sent, keyed by the stored
                    // id as Identity.
                    HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
                    profileUpdate.put("Name", nameInput.getText().toString().trim());
                    profileUpdate.put("Lastname", lastNameInput.getText().toString());
                    profileUpdate.put("Identity", prefs.getLong("id", -1));
                    profileUpdate.put("placeOfBirth", placeOfBirthInput.getText().toString());
                    profileUpdate.put("DOB", dobInput.getText().toString());
                    profileUpdate.put("Pin", pincodeInput.getText().toString());
                    cleverTap.onUserLogin(profileUpdate);
                    Utilities.showShortToast(UserProfileActivity.this, getResources().getString(R.string.profile_update));
                    // The screen closes only on success; a rejection shows the server's reason, or
                    // a generic message when none is given, and leaves the form open for another
                    // try.
                    finish();
                } else if (updateUserProfile.getReason() != null) {
                    Toast.makeText(UserProfileActivity.this, updateUserProfile.getReason(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserProfileActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable throwable) {

                throwable.printStackTrace();
                // Network or parsing failures only show the generic message; the form and its
                // changed flags are left as they were.
                Toast.makeText(UserProfileActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Kept in a field so openCamera can reset it before each attempt; the result handler works
     * from imagePath, which createImageFile sets at the same time.
     */
    File photoFile;

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture is launched only when some app can handle the intent. If createImageFile
        // throws, photoFile stays null and nothing is started or shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // No file, no capture
            }

            if (photoFile != null) {
                // The FileProvider content URI lets the camera app write into this app's private
                // pictures folder; with EXTRA_OUTPUT set, the full-size image lands in that file
                // instead of coming back in the result Intent, which is why request 1001 reads
                // imagePath.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.beldatix.calritro.provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, 1001);
            }
        }
    }

    private File createImageFile() throws IOException {
        // createTempFile adds its own unique digits after the "IMG_<timestamp>_" prefix, so two
        // captures within the same second still get separate files.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timestamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // This assignment is a side effect that the camera result relies on, and
        // onSaveInstanceState persists it.
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Order matters here: views first, then listeners, then sourceScreen to pick the toolbar mode,
     * then prefs and the API client, and finally Places. loadProfile depends on all of them being
     * set.
     */
    private void initViews() {

        maleRadio = (RadioButton) findViewById(R.id.radioMale);
        femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
        nameInput = (EditText) findViewById(R.id.nameET);
        lastNameInput = (EditText) findViewById(R.id.lastnameET);
        phoneText = (TextView) findViewById(R.id.phoneET);
        emailText = (TextView) findViewById(R.id.emailET);
        dobInput = (EditText) findViewById(R.id.dobET);
        timeOfBirthInput = (EditText) findViewById(R.id.TimeBirthET);
        placeOfBirthInput = (AppCompatAutoCompleteTextView) findViewById(R.id.placeOfBirthACT);
        cityInput = (AppCompatAutoCompleteTextView) findViewById(R.id.cityET);
        pincodeInput = (EditText) findViewById(R.id.pincodeET);
        skipLayout = (LinearLayout) findViewById(R.id.skipLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        addressInput = (EditText) findViewById(R.id.AddressET);
        skipText = (TextView) findViewById(R.id.skipTv);
        languageIcon = (ImageView) findViewById(R.id.imv_language_icon);
        profileImage = (ImageView) findViewById(R.id.profile_img);
        languageIcon.setVisibility(View.GONE);
        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check trims and ignores case, so a typed " abc" against a loaded "Abc"
                // counts as unchanged.
                if (!s.toString().trim().equalsIgnoreCase(initialName)) {
                    nameChanged = true;
                } else {
                    nameChanged = false;
                }
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the name: trimmed, case-insensitive comparison with the address
                // loaded from the profile's location value.
                if (s.toString().trim().equalsIgnoreCase(initialAddress)) {
                    addressChanged = false;

                } else {
                    addressChanged = true;
                }
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pincodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same trimmed, case-insensitive comparison with the loaded pincode; an empty
                // input against an empty baseline counts as unchanged.
                if (s.toString().trim().equalsIgnoreCase(initialPincode)) {
                    pincodeChanged = false;

                } else {
                    pincodeChanged = true;
                }
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        maleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button acts; the other button's unchecked callback
                // carries false and is ignored, so each switch sets gender once and compares it
                // once.
                if (isChecked) {
                    gender = "male";
                    if (!initialGender.equalsIgnoreCase(gender)) {
                        genderChanged = true;
                    } else {
                        genderChanged = false;
                    }
                    refreshSubmitButton();
                }
            }
        });
        femaleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = "female";
                    if (!initialGender.equalsIgnoreCase(gender)) {
                        genderChanged = true;
                    } else {
                        genderChanged = false;
                    }
                    refreshSubmitButton();

                }
            }
        });
        // Without a "from" extra, sourceScreen stays empty and the normal toolbar mode is used.
        if (getIntent().hasExtra("from")) {
            sourceScreen = getIntent().getStringExtra("from");
        }
        // "Login" (any case) hides the toolbar and shows the skip row. In that mode
        // setSupportActionBar is never called, so there is no home button, and toolbarTitle stays
        // null.
        if (sourceScreen.equalsIgnoreCase("Login")) {
            toolbar.setVisibility(View.GONE);
            skipLayout.setVisibility(View.VISIBLE);
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            toolbar.setVisibility(View.VISIBLE);
            skipLayout.setVisibility(View.GONE);
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because setSupportActionBar was called just
            // above.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbarTitle = (TextView) findViewById(R.id.toolbarTV);
            toolbarTitle.setText(getResources().getString(R.string.user_profile_toolbar));

        }
        messageIcon = (ImageView) findViewById(R.id.message_iv);
        messageIcon.setOnClickListener(this);

        registerButton = (TextView) findViewById(R.id.registrationBtn);
        // setOnClickListener makes the view clickable, so the setClickable(false) on the next line
        // is what keeps submit disabled until a change flag turns it back on.
        registerButton.setOnClickListener(this);
        registerButton.setClickable(false);

        walletLayout = (RelativeLayout) findViewById(R.id.wallet_rl_tool);
        walletLayout.setOnClickListener(this);
        creditPointsText = (TextView) findViewById(R.id.credit_point);
        walletIcon = (ImageView) findViewById(R.id.wallet_icon);
        uploadImage = (ImageView) findViewById(R.id.upload_imv);

        // Every later read of the auth token, id, language and app version goes through this
        // "userdetail" file, so it must be assigned before loadProfile runs.
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = prefs.getLong("id", -1);
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        timeZone = prefs.getString("user_time_zone", "");
        timeOfBirthInput.setOnClickListener(this);
        dobInput.setOnClickListener(this);
        // pickerCalendar receives each picked date, and dobCalendar sets where the picker opens.
        // Calendar months are zero-based, so MONTH 0 with DATE 1 opens on the first of January of
        // the default year.
        pickerCalendar = Calendar.getInstance();
        dobCalendar = Calendar.getInstance();
        dobCalendar.set(Calendar.YEAR, 1990);
        dobCalendar.set(Calendar.DATE, 1);
        dobCalendar.set(Calendar.MONTH, 0);
        try {
            // The Places key comes from preferences; if initialisation or client creation throws,
            // placesClient stays null and the place and city inputs still open the search screen
            // through onClick.
            placesApiKey = prefs.getString("google_place_key", "");
            // Initialize the SDK
            Places.initialize(getApplicationContext(), placesApiKey);

            // Create a new PlacesClient instance
            placesClient = Places.createClient(this);

        } catch (Exception e) {
            // Places stays unavailable
        }
        placeOfBirthInput.setOnClickListener(this);
        placeOfBirthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Suggestions for the city field appear only after two characters are typed; tapping the
        // field opens the city search instead.
        cityInput.setThreshold(2);
        cityInput.setOnClickListener(this);
        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Every picture source (camera, gallery or preset image) starts from this dialog.
        uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });

    }

    private void openPlaceSearch() {
        // The result comes back in onActivityResult under 111, carrying address, latitude and
        // longitude extras.
        Intent intent = new Intent(this, NewRaldevoSearchActvity.class);
        startActivityForResult(intent, 111);
    }

    private void openCitySearch() {
        // The fromUserProfile flag makes the same search screen answer under 112 with city, state,
        // country and coordinates.
        Intent intent = new Intent(this, NewRaldevoSearchActvity.class);
        intent.putExtra("fromUserProfile", true);
        startActivityForResult(intent, 112);
    }

    /**
     * The picked values are copied into fields so the next showTimePicker reopens at them.
     * birthTime is unpadded: 9 and 5 give "9:5". The displayed text and the change check come from
     * setTimeText.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            UserProfileActivity.this.hourOfDay = hourOfDay;
            UserProfileActivity.this.minute = minute;
            birthTime = UserProfileActivity.this.hourOfDay + ":" + UserProfileActivity.this.minute;
            setTimeText(UserProfileActivity.this.hourOfDay, UserProfileActivity.this.minute);
        }
    };

    public void showTimePicker() {
        // The last argument, false, selects 12-hour mode. hourOfDay and minute start at 0, so the
        // first opening shows 12:00 AM.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                R.style.DialogThemeTimer, timeSetListener, hourOfDay, minute, false);
        timePickerDialog.show();
    }


    private void showDatePicker() {
        // Locale.setDefault changes the default for the whole process, not just this dialog. As a
        // result, the month name produced by SimpleDateFormat below is always English.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // dobCalendar copies the pick so that reopening the picker starts from the
                        // last chosen date. The text uses "dd-MMMM-yyyy": day 5 of month index 2
                        // gives "05-March-" followed by the year.
                        pickerCalendar.set(year, month, dayOfMonth);
                        dobCalendar.set(Calendar.YEAR, pickerCalendar.get(Calendar.YEAR));
                        dobCalendar.set(Calendar.DATE, pickerCalendar.get(Calendar.DATE));
                        dobCalendar.set(Calendar.MONTH, pickerCalendar.get(Calendar.MONTH));
                        dobText = new SimpleDateFormat("dd-MMMM-yyyy").format(pickerCalendar.getTime());
                        dobInput.setText(dobText);
                        // The date counts as unchanged only when the formatted text equals the
                        // profile's dob string, ignoring case.
                        if (initialDob.equalsIgnoreCase(dobText)) {
                            dobChanged = false;
                        } else {
                            dobChanged = true;
                        }
                        refreshSubmitButton();
                    }
                }, dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH), dobCalendar.get(Calendar.DATE));
        datePickerDialog.getDatePicker().setSpinnersShown(true);
        // Capping at the current time keeps future birth dates out of the spinners.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setCalendarViewShown(false);

        Window window = datePickerDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // The transparent background lets the Holo spinner theme draw without the dialog's default
        // frame.
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }

    private void setTimeText(int hour, int minute) {
        String amPm;
        // This converts to 12-hour time. Hour 13 and minute 5 give "1:05 PM"; hour 0 gives "12:..
        // AM"; hour 12 stays "12" with PM; hours 1 to 11 keep their value with AM.
        if (hour > 12) {
            hour -= 12;
            amPm = "PM";
        } else if (hour == 0) {
            hour += 12;
            amPm = "AM";
        } else if (hour == 12) {
            amPm = "PM";
        } else {
            amPm = "AM";
        }

        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);

        timeText = hour + ":" + minuteStr + " " + amPm;
        timeOfBirthInput.setText(timeText);
        // The comparison is with the profile's timeOfBirth string, so a reloaded time only reads
        // as unchanged if the server used this same "h:mm AM" shape.
        if (timeText.equalsIgnoreCase(initialTime)) {
            timeChanged = false;
        } else {
            timeChanged = true;
        }
        refreshSubmitButton();
    }

    private void loadProfile() {

        // The id comes from prefs and is -1 when none is stored; the response handler fills every
        // input and baseline.
        String url = AppConstants.USER_PROFILE_URL + "?userId=" + prefs.getLong("id", -1);

        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject initialResponse = new JSONObject(response);
                    // org.json's getString returns the text form of the "data" value, so
                    // re-parsing it works whether the server sends a nested object or an encoded
                    // string.
                    JSONObject jsonObject = new JSONObject(initialResponse.getString("data"));

                    if (jsonObject.has("profile_pic") && !jsonObject.isNull("profile_pic")) {
                        profilePicUrl = jsonObject.getString("profile_pic");
                        // skipMemoryCache stops Glide from showing a bitmap held in memory for the
                        // same URL; the placeholder and error image are both the default user
                        // icon.
                        Glide.with(UserProfileActivity.this).load(profilePicUrl)
                                .placeholder(R.drawable.user_icon)
                                .error(R.drawable.user_icon)
                                .centerCrop()
                                .skipMemoryCache(true)
                                .into(profileImage);
                    } else {
                        profilePicUrl = "";
                    }
                    if (jsonObject.has("name") && !jsonObject.isNull("name")) {
                        // The server value "User" (any case) is treated as no name, so the field
                        // starts empty and typing any name marks it changed.
                        if(jsonObject.getString("name").equalsIgnoreCase("User")){
                            initialName = "";
                            nameInput.setText("");
                        }else {
                            initialName = jsonObject.getString("name");
                            nameInput.setText(jsonObject.getString("name"));
                        }
                    }

                    if (jsonObject.has("lastName") && !jsonObject.isNull("lastName")) {
                        lastNameInput.setText(jsonObject.getString("lastName"));
                    } else {
                        lastNameInput.setText("");
                    }

                    if (jsonObject.has("gender") && !jsonObject.isNull("gender")) {
                        // Any value other than "male" checks the female button. The baseline is
                        // set before setChecked, so the radio listener finds no change and submit
                        // stays disabled.
                        gender = jsonObject.getString("gender");
                        initialGender = gender;

                        if (gender.equalsIgnoreCase("male")) {
                            maleRadio.setChecked(true);
                        } else {
                            femaleRadio.setChecked(true);
                        }
                    } else {
                        // 🔥 No gender received from API
                        gender = "female";
                        initialGender = gender;
                        femaleRadio.setChecked(true);
                    }

                    // The shown gender is stored locally right away, even before any update is
                    // sent.
                    prefs.edit().putString("user_gender", gender).apply();

                    if (jsonObject.has("phone") && !jsonObject.isNull("phone")) {
                        if (jsonObject.has("countrycode") && !jsonObject.isNull("countrycode")) {
                            phoneText.setVisibility(View.VISIBLE);
                            // With both present, the text joins country code and phone with a
                            // dash: code 1 and phone 555 give "1-555".
                            phoneText.setText(jsonObject.getString("countrycode") + "-" + jsonObject.getString("phone"));
                        } else {
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(jsonObject.getString("phone"));
                        }
                    } else {
                        phoneText.setText("");
                    }

                    if (jsonObject.has("pincode") && !jsonObject.isNull("pincode")) {
                        initialPincode = jsonObject.getString("pincode");
                        pincodeInput.setText(jsonObject.getString("pincode"));
                    } else {
                        initialPincode = "";
                        pincodeInput.setText("");
                    }

                    if (jsonObject.has("placeOfBirth") && !jsonObject.isNull("placeOfBirth")) {
                        initialPlace = jsonObject.getString("placeOfBirth");
                        placeOfBirthInput.setText(jsonObject.getString("placeOfBirth"));
                    } else {
                        initialPlace = "";
                        placeOfBirthInput.setText("");
                    }
                    // An empty city clears the field and its baseline. Otherwise the text reads
                    // "city, state, country", or "city, country" when state is absent. initialCity
                    // is copied back from the input so the 112 result is compared against exactly
                    // what is displayed.
                    if (jsonObject.has("city") && !jsonObject.isNull("city")) {
                        if (!jsonObject.getString("city").equalsIgnoreCase("")) {
                            if (jsonObject.has("state") && !jsonObject.isNull("state")) {
                                // A missing "country" reads as empty text, so the fields after
                                // this point still load.
                                cityInput.setText(jsonObject.getString("city") + ", " + jsonObject.getString("state") + ", " + jsonObject.optString("country", ""));
                                cityName = jsonObject.getString("city");
                                stateName = jsonObject.getString("state");
                                countryName = jsonObject.optString("country", "");
                                initialCity = cityInput.getText().toString();
                            } else {
                                cityInput.setText(jsonObject.getString("city") + ", " + jsonObject.optString("country", ""));
                                cityName = jsonObject.getString("city");
                                countryName = jsonObject.optString("country", "");
                                initialCity = cityInput.getText().toString();

                            }
                        } else {
                            cityInput.setText("");
                            initialCity = "";
                        }
                    } else {
                        cityInput.setText("");
                        initialCity = "";
                    }

                    // Birth date, time and location are shown exactly as the server sends them and
                    // become the baselines for their fields.
                    if (jsonObject.has("dob") && !jsonObject.isNull("dob")) {
                        initialDob = jsonObject.getString("dob");
                        dobInput.setText(jsonObject.getString("dob"));
                    } else {
                        initialDob = "";
                        dobInput.setText("");
                    }
                    if (jsonObject.has("timeOfBirth") && !jsonObject.isNull("timeOfBirth")) {
                        initialTime = jsonObject.getString("timeOfBirth");
                        timeOfBirthInput.setText(jsonObject.getString("timeOfBirth"));
                    } else {
                        initialTime = "";
                        timeOfBirthInput.setText("");
                    }

                    if (jsonObject.has("location") && !jsonObject.isNull("location")) {
                        initialAddress = jsonObject.getString("location");
                        addressInput.setText(jsonObject.getString("location"));
                    } else {
                        initialAddress = "";
                        addressInput.setText("");
                    }

                    // Each coordinate changes only when the key is present and not null; otherwise
                    // it keeps its earlier value, which is null on a first load.
                    if (jsonObject.has("pobLatitude") && !jsonObject.isNull("pobLatitude")) {
                        placeLatitude = jsonObject.getDouble("pobLatitude");
                    }
                    if (jsonObject.has("pobLongitude") && !jsonObject.isNull("pobLongitude")) {
                        placeLongitude = jsonObject.getDouble("pobLongitude");
                    }
                    if (jsonObject.has("longitude") && !jsonObject.isNull("longitude")) {
                        longitude = jsonObject.getDouble("longitude");
                    }
                    if (jsonObject.has("latitude") && !jsonObject.isNull("latitude")) {
                        latitude = jsonObject.getDouble("latitude");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utilities.showVolleyError(UserProfileActivity.this, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", "" + prefs.getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", prefs.getString("app_version", ""));
                hashMap.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return hashMap;
            }
        };
        // Volley's arguments are timeout in ms, retry count and backoff: one attempt that may wait
        // 60 seconds, with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wallet_rl_tool) {
            AnalyticsLogger.setRechargeSource("WB_HP");
            Intent walletIntent = new Intent(this, AddMoneyActivity.class);
            // Objects.equals treats a null flag value as false, so the older add-money page opens
            // unless the flag is exactly true.
            if (Objects.equals(GrowthBookManager.getFeatureControlKeys().getEnableNewAddMoneyPageDesign(), true)) {
                walletIntent = new Intent(this, AddMoneyRevampActivity.class);
            }
            walletIntent.putExtra("from", "main");
            startActivityForResult(walletIntent, 1);
        } else if (v.getId() == R.id.message_iv) {
            // An id of -1 means nothing is stored, so the user is sent to log in instead of to the
            // ticket list.
            if ((prefs.getLong("id", -1) == -1)) {
                Utilities.redirectToLogin(this);
                return;
            } else {
                startActivity(new Intent(this, ChatTicketListActivity.class));
            }
        } else if (v.getId() == R.id.registrationBtn) {
            validateAndSubmit();
        }
        else if (v.getId() == R.id.dobET) {
            showDatePicker();
        } else if (v.getId() == R.id.TimeBirthET) {
            // The birth time can be set only once a birth date is shown, whether loaded or picked.
            if (dobInput.getText().toString().equalsIgnoreCase("")) {
                Utilities.showShortToast(UserProfileActivity.this, getResources().getString(R.string.please_select_dob_first));
                return;
            }
            showTimePicker();
        } else if (v.getId() == R.id.placeOfBirthACT) {
            openPlaceSearch();
        } else if (v.getId() == R.id.cityET) {
            openCitySearch();
        }
    }

    private void validateAndSubmit() {
        // Only a trimmed first name is required; every other field may go out empty.
        if (nameInput.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(UserProfileActivity.this, R.string.please_enter_your_first_name, Toast.LENGTH_SHORT).show();
        } else {
            updateProfileAndFinish();
        }
    }

    @Override
    public void onBackPressed() {
        // With a non-empty name the update is fired without waiting for its reply, and the profile
        // is marked complete at once. The "navigation" extra decides whether finish is also called
        // here.
        if (!nameInput.getText().toString().trim().equals("")) {
            ProductType.setProfileCompleted(true);
            updateProfileOnBack();
        }
        if (!getIntent().hasExtra("navigation")) {
            finish();
        }
        super.onBackPressed();
    }

    private void updateProfileOnBack() {
        // This sends the same fields as updateProfileAndFinish. On success it only stores the
        // values locally and informs CleverTap: no profile-updated mark, no toast and no finish,
        // since the screen is already closing.
        updateRequest = apiService.user_update_profile_data(prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), String.valueOf(prefs.getLong("id", -1)),
                String.valueOf(prefs.getLong("id", -1)),
                profilePicUrl, nameInput.getText().toString().trim(), placeOfBirthInput.getText().toString(),
                timeOfBirthInput.getText().toString(), dobInput.getText().toString(), pincodeInput.getText().toString(),
                cityName, stateName, countryName, addressInput.getText().toString(),
                placeLatitude, placeLongitude, latitude, longitude, gender);
        disposables.add((Disposable) updateRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<UserProfileResponse>() {

            @Override
            public void onNext(UserProfileResponse updateUserProfile) {
                prefs.edit().putString("user_name", nameInput.getText().toString().trim()).apply();

                if (updateUserProfile.getStatus().equalsIgnoreCase("success")) {
                    sourceScreen.equalsIgnoreCase("Login");
                    ProductType.setProfileCompleted(true);

                    prefs.edit().putString("user_name", nameInput.getText().toString().trim()).apply();
                    prefs.edit().putString("user_last_name", lastNameInput.getText().toString()).apply();
                    prefs.edit().putString("user_pic", profilePicUrl).apply();
                    prefs.edit().putString("user_gender", gender).apply();
                    HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
                    profileUpdate.put("Name", nameInput.getText().toString().trim());
                    profileUpdate.put("Lastname", lastNameInput.getText().toString());
                    profileUpdate.put("Identity", prefs.getLong("id", -1));
                    profileUpdate.put("placeOfBirth", placeOfBirthInput.getText().toString());
                    profileUpdate.put("DOB", dobInput.getText().toString());
                    profileUpdate.put("Pin", pincodeInput.getText().toString());
                    cleverTap.onUserLogin(profileUpdate);
                } else if (updateUserProfile.getReason() != null) {
                    Toast.makeText(UserProfileActivity.this, updateUserProfile.getReason(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserProfileActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // Failures on the way out are only logged, since the screen may already be gone.
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user took a photo from the camera
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(imagePath)) {
                Uri imageUri = Uri.fromFile(new File(imagePath));
                imageCropper.startCrop(imageUri);
            }
        }
        // The place result is taken whenever data is present, whatever the result code. Missing
        // coordinate extras read as 0, and a missing address compares as changed.
        if (requestCode == 111 && data != null) {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            placeAddress = data.getStringExtra("address");
            placeLatitude = data.getDoubleExtra("latitude", 0);
            placeLongitude = data.getDoubleExtra("longitude", 0);
            placeOfBirthInput.setText(placeAddress);
            if (initialPlace.equalsIgnoreCase(placeAddress)) {
                placeChanged = false;
            } else {
                placeChanged = true;
            }
            refreshSubmitButton();
        }
        if (requestCode == 112 && data != null) {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The displayed city is always "city, state, country" built from the extras; a missing
            // extra becomes the text "null" through string concatenation.
            cityName = data.getStringExtra("cityName");
            stateName = data.getStringExtra("stateName");
            countryName = data.getStringExtra("countryName");
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            cityInput.setText(cityName + ", " + stateName + ", " + countryName);
            if (initialCity.equalsIgnoreCase(cityInput.getText().toString())) {
                cityChanged = false;
            } else {
                cityChanged = true;
            }
            refreshSubmitButton();
        }

        // The resolved path only checks that the pick can be read; cropping starts from the
        // original URI. Anything thrown while resolving it, including a null path, ends in the
        // generic message.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null
            ) {
                Uri selectedImageUri = data.getData();

                // Check if getData() returned a valid Uri
                if (selectedImageUri != null) {
                    try {
                        String imagePath = getPathFromUri(selectedImageUri);
                        // Check if the imagePath is valid
                        if (imagePath.equalsIgnoreCase("Not found")) {
                            Utilities.showShortToast(this, getResources().getString(R.string.image_not_found));

                        } else {
                            imageCropper.startCrop(selectedImageUri);

                        }

                    } catch (Exception e) {
                        e.toString();
                        Utilities.showShortToast(this, getResources().getString(R.string.something_went_wrong));
                    }
                } else {
                    Utilities.showShortToast(this, getResources().getString(R.string.something_went_wrong));
                }
            } else {
                Utilities.showShortToast(this, getResources().getString(R.string.something_went_wrong));
            }
        }
    }



    // ✅ Helper function to get Path from Uri
    private String getPathFromUri(Uri uri) {
        // With no cursor, the URI's own path is returned. Otherwise the first row's "_data" column
        // is read, and the finally block closes the cursor even when that read throws.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex("_data"));
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow follows the same path as the system back button,
                // including the update on leaving.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the preview here keeps its window from outliving the activity.
        if (imageDialog != null && imageDialog.isShowing()) imageDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Iterate through requested permissions
        for (String permission : permissions) {
        }

        // Only the first result is checked. checkCameraPermissions then runs again and re-requests
        // anything still missing, so the camera opens only once every needed permission is
        // granted.
        if (requestCode == 100) {
            // ✅ Handle camera permission result
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkCameraPermissions()) {
                    openCamera();
                }
            } else {
                Utilities.showPermissionDeniedDialog(this, "camera");
            }

        } else if (requestCode == 200) {
            // ✅ Handle gallery permission result
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utilities.showShortToast(this, getResources().getString(R.string.permission_granted));

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), 2);
            } else {
                Utilities.showPermissionDeniedDialog(this, "storage");
            }

        } else if (requestCode == 101) {
            // ✅ Handle storage permission for image saving
            if (allGranted(grantResults)) {
                try {
                    saveAndScanImage();  // Save the image
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utilities.showPermissionDeniedDialog(this, "storage");
            }

        } else {
            // ✅ Handle other permissions
            Utilities.showPermissionDeniedDialog(this, "storage");
        }
    }



    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        // An empty result array, as the platform delivers when a request is interrupted, counts as
        // not granted.
        return grantResults.length > 0;
    }

    private void onMediaScanned(String path, Uri uri) {
        new StringBuilder().append("Scanned ").append(path).append(":");
        new StringBuilder().append("-> uri=").append(uri);

        // Update the UI on the main thread
        runOnUiThread(new ScanResultTask(this, path));
    }

        @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onKeyboardShown(int heightDiff) {
        super.onKeyboardShown(heightDiff);

        // The keyboard height minus the bottom inset becomes the root's bottom margin: a 900 px
        // difference with a 120 px inset gives a 780 px margin.
        int navHeight = getBottomInsetHeight();
        int bottomMargin = heightDiff - navHeight;

        setBottomMargin(findViewById(R.id.main), bottomMargin);
    }

    @Override
    public void onKeyboardHidden(int keyboardBottomInset) {
        // The hidden inset is passed to the base class with the bottom inset added, and the root
        // margin goes back to 0.
        super.onKeyboardHidden(keyboardBottomInset + getBottomInsetHeight());
        setBottomMargin(findViewById(R.id.main), 0);
    }

    private void setBottomMargin(View view, int marginBottom) {
        if (view == null) return;

        // A null view is skipped, and the cast requires the root's layout params to carry margins.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        params.bottomMargin = marginBottom;
        view.setLayoutParams(params);
    }

    void showImageSourceDialog() {
        // A new dialog is made on each call and kept only in this local; it is not stored in
        // imageDialog.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_upload_image);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout llCamera = dialog.findViewById(R.id.ll_camera_parent);
        LinearLayout llGallery = dialog.findViewById(R.id.ll_gallery_parent);

        RecyclerView rvZodiac = dialog.findViewById(R.id.show_zodiac);

        // 1. Screen width (not used for the layout)
        int width = getResources().getDisplayMetrics().widthPixels;
        // 2. Calculate 75% of the screen height
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75);

        // 3. Set background and apply the calculated dynamic size
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width wraps its content and the height is fixed at three quarters of the screen: a
        // 2000 px screen gives a 1500 px dialog.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, height);

        // Picking a preset image closes this dialog and opens the preview, which offers download
        // or set as profile.
        ShowZodiacAdapter showZodiacAdapter = new ShowZodiacAdapter(this, new ShowZodiacAdapter.SelectZodiacImage() {
            @Override
            public void onImageSelected(Drawable imageDrawable, String imageName) {
                dialog.dismiss();
                showImagePreviewDialog(imageDrawable, imageName);
            }
        }, prefs);
        // Set 4 items per row
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvZodiac.setLayoutManager(gridLayoutManager);
        rvZodiac.setAdapter(showZodiacAdapter);
        llCamera.setOnClickListener(v -> {
            dialog.dismiss();

            // The camera opens here only when permissions are already held; otherwise it opens
            // from the 100 result handler.
            if (checkCameraPermissions()) openCamera();
        });

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Three API levels lead to the same outcome: either a permission request under 200
                // or a direct ACTION_PICK under 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14 (API 34)
                    // From API 34, either full image access or user-selected access is enough to
                    // open the picker; the request is made only when both are missing.
                    if (ContextCompat.checkSelfPermission(UserProfileActivity.this, READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(UserProfileActivity.this, READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED) {
                        // A rationale dialog is shown only when the platform says the user has
                        // denied before; its Yes button sends the same 200 request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(UserProfileActivity.this, READ_MEDIA_IMAGES) || ActivityCompat.shouldShowRequestPermissionRationale(UserProfileActivity.this, READ_MEDIA_VISUAL_USER_SELECTED)) {
                            // Show rationale dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(UserProfileActivity.this);
                            builder.setCancelable(true);
                            builder.setTitle(getResources().getString(R.string.permission_necessary));
                            builder.setMessage(getResources().getString(R.string.external_storage_permission));
                            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Log message for user clicking Yes
                                    Logger.log("Permission = Launching rational permission");

                                    // Request permission again
                                    ActivityCompat.requestPermissions(UserProfileActivity.this, new String[]{
                                            READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED
                                    }, 200);
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            // Request permission for first time or permanent denial
                            Logger.log("Permission = Launching rational permission");

                            ActivityCompat.requestPermissions(UserProfileActivity.this, new String[]{
                                    READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED
                            }, 200);
                        }
                    } else {
                        // Permission already granted
                        Logger.log("Permission = not granted requesting for Android 14");

                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(android.content.Intent.createChooser(intent, "Select File"), 2);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 (API 33): Use granular media permission
                    if (ContextCompat.checkSelfPermission(UserProfileActivity.this, READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(UserProfileActivity.this, READ_MEDIA_IMAGES)) {
                            // Show rationale dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(UserProfileActivity.this);
                            builder.setCancelable(true);
                            builder.setTitle(getResources().getString(R.string.permission_necessary));
                            builder.setMessage(getResources().getString(R.string.external_storage_permission));
                            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(UserProfileActivity.this, new String[]{
                                            "android.permission.READ_MEDIA_IMAGES"
                                    }, 200);
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            // Request the permission
                            ActivityCompat.requestPermissions(UserProfileActivity.this, new String[]{
                                    READ_MEDIA_IMAGES
                            }, 200);
                        }
                    } else {
                        // Permission already granted
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(android.content.Intent.createChooser(intent, "Select File"), 2);
                    }
                } else {
                    // For devices below Android 13, use READ_EXTERNAL_STORAGE
                    if (ContextCompat.checkSelfPermission(UserProfileActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(UserProfileActivity.this, READ_EXTERNAL_STORAGE)) {
                            // Show rationale dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(UserProfileActivity.this);
                            builder.setCancelable(true);
                            builder.setTitle(getResources().getString(R.string.permission_necessary));
                            builder.setMessage(getResources().getString(R.string.external_storage_permission));
                            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(UserProfileActivity.this, new String[]{
                                            "android.permission.READ_EXTERNAL_STORAGE"
                                    }, 200);
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            // Request the permission
                            ActivityCompat.requestPermissions(UserProfileActivity.this, new String[]{
                                    READ_EXTERNAL_STORAGE
                            }, 200);
                        }
                    } else {
                        // Permission already granted
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(android.content.Intent.createChooser(intent, "Select File"), 2);
                    }
                }
            }});

        dialog.show();
    }

    private void showImagePreviewDialog(Drawable imageDrawable, String imgName) {
        // Stored in the field so that ScanResultTask and onDestroy can dismiss it later.
        imageDialog = new Dialog(this);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setContentView(R.layout.dailog_set_image);
        imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        ImageView imPreview = imageDialog.findViewById(R.id.zodiac_image);
        ImageView imCross = imageDialog.findViewById(R.id.cross_iv);
        Button btnDownload = imageDialog.findViewById(R.id.downloadBtn);
        Button btnSetProfile = imageDialog.findViewById(R.id.setProfileBtn);

        imPreview.setImageDrawable(imageDrawable);

        // The close button goes back to the source dialog. Download and set-profile both take the
        // drawable and name from the preset that was picked.
        imCross.setOnClickListener(v -> onImageDialogCancel(v));
        btnDownload.setOnClickListener(v -> onDownloadClicked(imageDrawable, imgName, v));
        btnSetProfile.setOnClickListener(v -> onSetProfileClicked(imageDrawable, imgName, v));

        imageDialog.show();
    }

    private void onImageDialogCancel(View view) {
        // The source dialog reopens only when the preview was actually showing.
        if (imageDialog != null && imageDialog.isShowing()) {
            imageDialog.dismiss();
            showImageSourceDialog();
        }
    }

    private void onDownloadClicked(Drawable imageDrawable, String imgName, View view) {
        // The bitmap and name are kept in fields first so that a permission round trip through
        // code 101 can save the same image. A false return leaves the image unsaved until that
        // retry.
        selectedBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
        imageName = imgName;
        try { saveAndScanImage();

        } catch (Exception e) {e.printStackTrace();}
    }

    private void onSetProfileClicked(Drawable imageDrawable, String imgName, View view) {
        // The preview closes before the upload starts; the loader then covers the screen.
        selectedBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
        imageName = imgName;
        if (imageDialog != null && imageDialog.isShowing()) imageDialog.dismiss();
        uploadProfileImage();
    }

    void uploadProfileImage() {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        String nm = getResources().getString(R.string.loading_dialogue);
        // The loader appears before the body is built, and every response path below dismisses it:
        // finishing, success, failure, exception and network error.
        LoaderDialogHelper.showLoader(this, nm);
        // With no bitmap, or when the cache write returns null, the request carries only the
        // "extension" text part.
        if (selectedBitmap != null) {
            File imagefile = Utilities.saveBitmapToCache(this, "image", selectedBitmap, true);
            if (imagefile != null) {
                entityBuilder.addBinaryBody("file", imagefile, ContentType.create("image/jpeg"), imagefile.getName());
            }
        }
        entityBuilder.addTextBody("extension", "jpeg");
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // Lax mode with a fixed boundary "xx" and UTF-8 text parts.
        entityBuilder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
        MultipartRequest multiPartRequest = new MultipartRequest(AppConstants.UPLOAD_IMAGE_URL, entityBuilder,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply that arrives after the screen is closing only removes the
                            // loader.
                            if (isFinishing() || isDestroyed()) {
                                LoaderDialogHelper.dismissLoader();
                                return;
                            }
                            // The returned URL becomes profilePicUrl and marks imageChanged. The
                            // picture reaches the profile only when submit or back sends the
                            // update.
                            if (response.getString("status").equalsIgnoreCase("success")) {
                                JSONObject dataObject = new JSONObject(response.getString("data"));
                                uploadedImageUrl = dataObject.getString("url");
                                profilePicUrl = uploadedImageUrl;
                                Glide.with(UserProfileActivity.this).load(uploadedImageUrl)
                                        .centerCrop()
                                        .placeholder(R.drawable.user_icon)
                                        .into(profileImage);
                                imageChanged = true;
                                refreshSubmitButton();
                            } else {
                                Utilities.showShortToast(UserProfileActivity.this, response.getString("reason"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LoaderDialogHelper.dismissLoader();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utilities.showVolleyError(UserProfileActivity.this, error);
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", "" + prefs.getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", prefs.getString("app_version", ""));
                hashMap.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return hashMap;
            }
        };

        // Volley's arguments are timeout in ms, retry count and backoff: 100000000 ms is about
        // 27.8 hours, with one retry.
        multiPartRequest.setRetryPolicy(new DefaultRetryPolicy(100000000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(multiPartRequest);
    }

    private void loadBitmapFromUri(Uri uri) {
        try {
            // The cropped URI is resolved to a path, then loaded and decoded off the UI thread by
            // LoadBitmapTask, which stores the bitmap and starts the upload. Anything thrown here
            // is only logged, and nothing is uploaded.
            imagePath = getPathFromUri(uri);
            LoadBitmapTask task = new LoadBitmapTask(this);
            task.execute(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
