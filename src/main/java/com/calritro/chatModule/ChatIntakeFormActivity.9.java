package com.calritro.chatModule;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.calritro.adapters.IntakeKundliAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.BaseActivity;
import com.calritro.models.IntakePermissions.IntakePermissons;
import com.calritro.utils.AppConstants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Intake form for a chat, filled in for the user's own birth details or a partner's, chosen by
 * intakeFor. It also holds the permission toggles sent through sendIntakePermissions.
 */
public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        AdapterView.OnItemSelectedListener, IntakeKundliAdapter.OnClickListener {
private EditText birthTimeField,  birthPlaceInput,
            landmarkEdit,
            cityInput;
    private EditText firstNameInput,
            lastNameEditText,
            contactEditText,
            nameField,
            dateInput,
            dayEdit,
    commentInput,partnerBirthPlaceField;
    private Calendar
            birthCalendar,partnerBirthCalendar;



    private Context appContext;

    private String ownBirthCity;
    private SharedPreferences prefs;
    private Boolean  hasDob;
    public BottomSheetDialog bottomSheetDialog;
    ImageView ownToggle,editImage,closeImage, friendToggle;
    private int colorIndex;
    /**
     * Non-null starting values let equals and equalsIgnoreCase be called on these before any input
     * arrives.
     */
    private String cachedText="",cityName2="",pageToken="",intakeFor="",errorText="",maritalStatus="";
    private double timezoneOffset;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTapApi;
    private LinearLayout formLayout;
    private boolean isEditMode;
    private boolean dateChanged;
    private String amPmText="";
    private RadioButton genderRadio;
    private CheckBox agreeCheckBox,birthTimeUnknownCheckBox,emailCheckBox;
    private long ownBirthTimestamp;
    private boolean birthTimeUnknown,isValid;
    private Spinner countrySpinner;

    private ApiEndPointInterface apiService;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int accessPermissionState=-2;

    private Observable intakePermissionsObservable;
    /**
     * Boxed so that null can mean "not yet known"; the popup skips restoring any toggle whose
     * value is null.
     */
    private Boolean dialogDismissed2=false,ownPermission,dontKnowBirth,friendPermission,familyPermission;

    private void showIntakePopup() {
        // Create the BottomSheetDialog.
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);

        // Inflate the custom layout.
        View sheetView = getLayoutInflater().inflate(R.layout.intake_form_poup_text, null);

        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.q(true);

        // Find views in the dialog.
        ownToggle = (ImageView) bottomSheetDialog.findViewById(R.id.checkBox);
        editImage = (ImageView) bottomSheetDialog.findViewById(R.id.checkBox1);
        closeImage = (ImageView) bottomSheetDialog.findViewById(R.id.checkBox2);
        friendToggle = (ImageView) bottomSheetDialog.findViewById(R.id.checkBox3);
        Button okButton = (Button) bottomSheetDialog.findViewById(R.id.ok_btn);
        Button cancelButton = (Button) bottomSheetDialog.findViewById(R.id.cancel_btn);

        // Set OK button click listener
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons submit the form and close the sheet. They differ only in the value
                // passed to setPlaceEnabled, which is set before the submit runs.
                ChatIntakeFormActivity.setPlaceEnabled(ChatIntakeFormActivity.this,false);
                ChatIntakeFormActivity.runSubmitIntakeForm(ChatIntakeFormActivity.this);
                bottomSheetDialog.dismiss();
            }
        });

// Set Cancel button click listener
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatIntakeFormActivity.setPlaceEnabled(ChatIntakeFormActivity.this,true);
                ChatIntakeFormActivity.runSubmitIntakeForm(ChatIntakeFormActivity.this);
                bottomSheetDialog.dismiss();
            }
        });

        // Set toggle listeners.
        ownToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle flips on its current stored state: the drawable and the stored value
                // change together, so they stay in step.
                if (ChatIntakeFormActivity.getPendingFlag(ChatIntakeFormActivity.this)) {
                    ownToggle.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_off));
                    ChatIntakeFormActivity.setOwnPermission(ChatIntakeFormActivity.this, false);
                } else {
                    ownToggle.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_on));
                    ChatIntakeFormActivity.setOwnPermission(ChatIntakeFormActivity.this, true);
                }
            }
        });

        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatIntakeFormActivity.getDontKnowBirth(ChatIntakeFormActivity.this)) {
                    editImage.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_off));
                    ChatIntakeFormActivity.setDontKnowBirth(ChatIntakeFormActivity.this, false);
                } else {
                    editImage.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_on));
                    ChatIntakeFormActivity.setDontKnowBirth(ChatIntakeFormActivity.this, true);
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFamilyPermission returns a Boolean that is unboxed here, so familyPermission
                // must be non-null before the first click.
                if (ChatIntakeFormActivity.getFamilyPermission(ChatIntakeFormActivity.this)) {
                    closeImage.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_off));
                    ChatIntakeFormActivity.setFamilyPermission(ChatIntakeFormActivity.this, false);
                } else {
                    closeImage.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_on));
                    ChatIntakeFormActivity.setFamilyPermission(ChatIntakeFormActivity.this, true);
                }
            }
        });

        friendToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatIntakeFormActivity.getPendingSelection(ChatIntakeFormActivity.this)) {
                    friendToggle.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_off));
                    ChatIntakeFormActivity.setRetryFlag(ChatIntakeFormActivity.this, false);
                } else {
                    friendToggle.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_on));
                    ChatIntakeFormActivity.setRetryFlag(ChatIntakeFormActivity.this, true);
                }
            }
        });

// Check if hasDob is true.
        if (hasDob != null && hasDob) {
            // Update ownToggle based on ownPermission.
            if (ownPermission != null) {
                if (ownPermission) {
                    ownToggle.setBackground(ContextCompat.getDrawable(appContext, R.drawable.chat_intake_toggle_on));
                } else {
                    ownToggle.setBackground(ContextCompat.getDrawable(this, R.drawable.chat_intake_toggle_off));
                }
            }

            // Update closeImage based on familyPermission.
            if (familyPermission != null) {
                if (familyPermission) {
                    closeImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.chat_intake_toggle_on));
                } else {
                    closeImage.setBackground(ContextCompat.getDrawable(this, R.drawable.chat_intake_toggle_off));
                }
            }

            // Update editImage (dontKnowBirth toggle) based on dontKnowBirth state.
            if (dontKnowBirth != null) {
                if (dontKnowBirth) {
                    editImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.chat_intake_toggle_on));
                } else {
                    editImage.setBackground(ContextCompat.getDrawable(this, R.drawable.chat_intake_toggle_off));
                }
            }

            // Update friendToggle based on friendPermission.
            if (friendPermission != null) {
                if (friendPermission) {
                    friendToggle.setBackground(ContextCompat.getDrawable(appContext, R.drawable.chat_intake_toggle_on));
                } else {
                    friendToggle.setBackground(ContextCompat.getDrawable(this, R.drawable.chat_intake_toggle_off));
                }
            }
        }


        // Show the dialog.
        bottomSheetDialog.show();
    }
    /**
     * Set from dontKnowBirth when the permissions are sent.
     */
    private Boolean isFavorite;

    /**
     * Static accessors give the anonymous listeners and other classes in this package access to
     * private state. Each takes the activity explicitly.
     */
    static boolean getIsEditMode(ChatIntakeFormActivity activity) {
        return activity.isEditMode;
    }

    static void setAccessPermissionState(ChatIntakeFormActivity activity, int accessPermissionState) {
        activity.accessPermissionState = accessPermissionState;
    }

    static Boolean getFamilyPermission(ChatIntakeFormActivity activity) {
        return activity.familyPermission;
    }

    static void setHasDob(ChatIntakeFormActivity activity, Boolean hasDob) {
        activity.hasDob = hasDob;
    }

    private void showPartnerDatePicker() {
        // This changes the default locale for the whole process, not just this dialog. The
        // formatter below has no explicit locale, so it relies on it for English month names.
        Locale.setDefault(new Locale("en"));
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = ChatIntakeFormActivity.getCalendar(ChatIntakeFormActivity.this);
                // Month is 0-based, as the picker reports it, so Calendar.set takes it unchanged.
                calendar.set(year, monthOfYear, dayOfMonth);

                // Only year, month and day are copied, so any hour and minute already held in the
                // time calendar are kept.
                Calendar timeCalendar = ChatIntakeFormActivity.getTimeCalendar(ChatIntakeFormActivity.this);
                timeCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                timeCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                timeCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));

                // Gives text such as "05 March 1990" for 5 March 1990.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
                cachedText = dateFormat.format(calendar.getTime());

                dateInput.setText(cachedText);
            }
        }, partnerBirthCalendar.get(Calendar.YEAR), partnerBirthCalendar.get(Calendar.MONTH), partnerBirthCalendar.get(Calendar.DAY_OF_MONTH));

        // Spinner-only picker: the calendar grid is hidden.
        datePickerDialog.getDatePicker().setSpinnersShown(true);
        // Dates after the current moment cannot be picked, so a birth date is never in the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setCalendarViewShown(false);

        Window window = datePickerDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // The transparent window background lets only the themed picker show.
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        datePickerDialog.show();
    }

    static Boolean getDialogDismissed2(ChatIntakeFormActivity activity) {
        return activity.dialogDismissed2;
    }

    static void setOwnPermission(ChatIntakeFormActivity activity, Boolean ownPermission) {
        activity.ownPermission = ownPermission;
    }

    private long endTime;
    private boolean dialogDismissed;
    private void showOwnDatePicker() {
        Locale.setDefault(new Locale("en"));
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = ChatIntakeFormActivity.getCalendar(ChatIntakeFormActivity.this);
                calendar.set(year, monthOfYear, dayOfMonth);
                Calendar dobCalendar = ChatIntakeFormActivity.getDobCalendar(ChatIntakeFormActivity.this);
                dobCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                dobCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                dobCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));

                // Gives text such as "05-March-1990", stored through setIntakeKey, while the field
                // is filled from getDobText.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                ChatIntakeFormActivity.setIntakeKey(ChatIntakeFormActivity.this, dateFormat.format(calendar.getTime()));
                // Cleared before the field text is set.
                dateChanged = false;
                ChatIntakeFormActivity.getInputEditText(ChatIntakeFormActivity.this)
                        .setText(ChatIntakeFormActivity.getDobText(ChatIntakeFormActivity.this));
            }
        }, birthCalendar.get(Calendar.YEAR), birthCalendar.get(Calendar.MONTH), birthCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setSpinnersShown(true);
        // Own birth dates are capped at now, as for the partner.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setCalendarViewShown(false);

        // Adjust the layout of the DatePickerDialog
        Window window = datePickerDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // Set the background color of the DatePickerDialog to transparent
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        datePickerDialog.show();

    }

    static long getOwnBirthTimestamp(ChatIntakeFormActivity activity) {
        return activity.ownBirthTimestamp;
    }

    static void setDontKnowBirth(ChatIntakeFormActivity activity, Boolean dontKnowBirth) {
        activity.dontKnowBirth = dontKnowBirth;
    }

    /**
     * Each toggle's view is non-null only after showIntakePopup has run, so a permission Boolean
     * is unboxed only then and must be non-null at that point. If the popup was never built, the
     * fields sent below keep whatever they held before.
     */
    private void sendIntakePermissions(boolean isSkip) {
        if(friendToggle!=null)
        {
            if(friendPermission)
            {
                countryLayout=true;
            }
            else{
                countryLayout=false;
            }

        }
        if(editImage!=null)
        {
            if(dontKnowBirth)
            {
                isFavorite=true;
            }
            else{
                isFavorite=false;
            }

        }
        if(closeImage!=null)
        {
            if(familyPermission)
            {
                familyPermissionSent=true;
            }
            else{
                familyPermissionSent=false;
            }

        }
if(ownToggle!=null)
{
    if(ownPermission)
    {
        isSaved=true;
    }
    else{
        isSaved=false;
    }

}
        // A skip sends only the skip flag. Otherwise the four collected flags go out in the order
        // own, dont-know-birth, family, friend.
        if(isSkip)
        {
            // The stored user id is sent twice as a string; with no stored id it becomes "-1".
            intakePermissionsObservable = apiService.set_intake_permissions_with_skip(String.valueOf(prefs.getLong("id", -1)),
                    prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), isSkip,
                    AppConstants.REQUEST_SOURCE, AppConstants.REQUEST_VERSION);
        }
        else
        {
            intakePermissionsObservable = apiService.set_intake_permissions(String.valueOf(prefs.getLong("id", -1)),
                    prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)),isSaved,isFavorite,
                    familyPermissionSent,countryLayout, AppConstants.REQUEST_SOURCE, AppConstants.REQUEST_VERSION);
        }

        // The request runs on the IO scheduler and its result is handled on the main thread. The
        // subscription is held in disposables with the activity's other requests.
        disposables.add((Disposable) intakePermissionsObservable.subscribeOn(Schedulers.io()) // Perform network request on IO thread
                .observeOn(AndroidSchedulers.mainThread()) // Observe the result on the main/UI thread
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object result) {
                        IntakePermissons intakePermissons1 = (IntakePermissons) result;
                        new Gson().toJson(intakePermissons1);
                        // A reason is shown only when the status is not "success"
                        // (case-insensitive) and a reason is present. A null status would throw
                        // here.
                        if(!intakePermissons1.getStatus().equalsIgnoreCase("success") && intakePermissons1.getReason()!=null)
                        {
                            Toast.makeText(ChatIntakeFormActivity.this, intakePermissons1.getReason(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the user gets no message and the toggles keep
                        // their current state.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    static long getEndTime(ChatIntakeFormActivity activity) {
        return activity.endTime;
    }

    static void setDialogDismissed(ChatIntakeFormActivity activity, boolean dialogDismissed) {
        activity.dialogDismissed = dialogDismissed;
    }

    static EditText getDayEdit(ChatIntakeFormActivity activity) {
        return activity.dayEdit;
    }

    static void setFamilyPermission(ChatIntakeFormActivity activity, Boolean familyPermission) {
        activity.familyPermission = familyPermission;
    }

    /**
     * Copies of the toggle states, made just before sending: own into isSaved, family into
     * familyPermissionSent, friend into countryLayout.
     */
    private Boolean familyPermissionSent,countryLayout,isSaved;

    /**
     * Converts a 24-hour time to 12-hour text. The hour is not padded but the minute is: 0:05
     * gives "12:05 AM", 12:30 gives "12:30 PM", 13:07 gives "1:07 PM", 9:00 gives "9:00 AM".
     */
    private void updateBirthTime(int hourOfDay, int minute) {

        // Determine AM or PM
        String amPm;
        if(hourOfDay > 12) {
            amPm = "PM";
            hourOfDay -= 12;
        } else if(hourOfDay == 0) {
            amPm = "AM";
            hourOfDay += 12;
        } else if(hourOfDay == 12) {
            amPm = "PM";
        } else {
            amPm = "AM";
        }
        cityName2 = hourOfDay + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute)) + " " + amPm;
        // Only "own" and "partner" are handled. For any other intakeFor the text is built but
        // shown nowhere.
        if (intakeFor.equalsIgnoreCase("own")) {
            birthTimeField.setText(cityName2);
            new StringBuilder().append("getParams: ").append(cityName2);

            if (birthTimeUnknown) {
                HashMap<String, Object> chatIntakeClick = new HashMap<>();
                chatIntakeClick.put("Source", "chat");
                chatIntakeClick.put("click_type", "check");
                chatIntakeClick.put("Intake_type", "self");
                cleverTapApi.pushEvent("Dont_know_birth_click", chatIntakeClick);

                // The unknown-time flag is cleared only when the picked time is exactly "12:00
                // PM"; any other time leaves it set.
                if (cityName2.equals("12:00 PM")) {
                    birthTimeUnknown = false;
                }
            } else {
                HashMap<String, Object> chatIntakeClick = new HashMap<>();
                chatIntakeClick.put("Source", "chat");
                chatIntakeClick.put("click_type", "uncheck");
                chatIntakeClick.put("Intake_type", "self");
                cleverTapApi.pushEvent("Dont_know_birth_click", chatIntakeClick);
                // A time picked while the flag is off unchecks the "don't know" box.
                birthTimeUnknownCheckBox.setChecked(false);

            }

        } else if (intakeFor.equalsIgnoreCase("partner")) {
            pageToken = cityName2;
            new StringBuilder().append("getParams: ").append(pageToken);
            contactEditText.setText(pageToken);
            if (isValid) {
                HashMap<String, Object> chatIntakeClick = new HashMap<>();
                chatIntakeClick.put("Source", "chat");
                chatIntakeClick.put("click_type", "check");
                chatIntakeClick.put("Intake_type", "patner");
                cleverTapApi.pushEvent("Dont_know_birth_click", chatIntakeClick);
                // Same rule as for own intake, using isValid and emailCheckBox for the partner.
                if (cityName2.equals("12:00 PM")) {
                    isValid = false;
                }
            } else {
                HashMap<String, Object> chatIntakeClick = new HashMap<>();
                chatIntakeClick.put("Source", "chat");
                chatIntakeClick.put("click_type", "uncheck");
                chatIntakeClick.put("Intake_type", "partner");
                cleverTapApi.pushEvent("Dont_know_birth_click", chatIntakeClick);

                emailCheckBox.setChecked(false);
            }
        }
    }

    static FirebaseAnalytics getAnalytics(ChatIntakeFormActivity activity) {
        return activity.analytics;
    }

    static void setDateChanged(ChatIntakeFormActivity activity, boolean dateChanged) {
        activity.dateChanged = dateChanged;
    }

    static String getMaritalStatus(ChatIntakeFormActivity activity) {
        return activity.maritalStatus;
    }

    static void setMaritalStatus(ChatIntakeFormActivity activity, String maritalStatus) {
        activity.maritalStatus = maritalStatus;
    }

    static Spinner getCountrySpinner(ChatIntakeFormActivity activity) {
        return activity.countrySpinner;
    }

    static void setColorIndex(ChatIntakeFormActivity activity, int colorIndex) {
        activity.colorIndex = colorIndex;
    }

    static int getColorIndex(ChatIntakeFormActivity activity) {
        return activity.colorIndex;
    }

    static void setCachedText(ChatIntakeFormActivity activity, String cachedText) {
        activity.cachedText = cachedText;
    }

    static EditText getNameField(ChatIntakeFormActivity activity) {
        return activity.nameField;
    }

    static void setGenderRadio(ChatIntakeFormActivity activity, RadioButton genderRadio) {
        activity.genderRadio = genderRadio;
    }

    static EditText getCityInput(ChatIntakeFormActivity activity) {
        return activity.cityInput;
    }

    static void setAmPmText(ChatIntakeFormActivity activity, String amPmText) {
        activity.amPmText = amPmText;
    }

    static EditText getLandmarkEdit(ChatIntakeFormActivity activity) {
        return activity.landmarkEdit;
    }

    static void setOwnBirthCity(ChatIntakeFormActivity activity, String ownBirthCity) {
        activity.ownBirthCity = ownBirthCity;
    }

    static EditText getContactEditText(ChatIntakeFormActivity activity) {
        return activity.contactEditText;
    }

    static void setTimezoneOffset(ChatIntakeFormActivity activity, double timezoneOffset) {
        activity.timezoneOffset = timezoneOffset;
    }

    static EditText getLastNameEditText(ChatIntakeFormActivity activity) {
        return activity.lastNameEditText;
    }

    static void setErrorText(ChatIntakeFormActivity activity, String errorText) {
        activity.errorText = errorText;
    }

    static CheckBox getAgreeCheckBox(ChatIntakeFormActivity activity) {
        return activity.agreeCheckBox;
    }

    static boolean checkIsMinor(ChatIntakeFormActivity activity) {
        return activity.isMinor();
    }

    static EditText getBirthPlaceInput(ChatIntakeFormActivity activity) {
        return activity.birthPlaceInput;
    }

    static void runSubmitIntakeForm(ChatIntakeFormActivity activity) {
        activity.submitIntakeForm();
    }

    static EditText getPartnerBirthPlaceField(ChatIntakeFormActivity activity) {
        return activity.partnerBirthPlaceField;
    }

    static void runStartChatRequest(ChatIntakeFormActivity activity, long requestId) {
        activity.startChatRequest(requestId);
    }

    static String getCachedText(ChatIntakeFormActivity activity) {
        return activity.cachedText;
    }

    static void runStartSuggestedChatRequest(ChatIntakeFormActivity activity, long requestId) {
        activity.startSuggestedChatRequest(requestId);
    }

    static EditText getDateInput(ChatIntakeFormActivity activity) {
        return activity.dateInput;
    }

    static void runLoadPrimaryKundliList(ChatIntakeFormActivity activity) {
        activity.loadPrimaryKundliList();
    }

    static EditText getFirstNameInput(ChatIntakeFormActivity activity) {
        return activity.firstNameInput;
    }

    static boolean checkIntakeForSomeone(ChatIntakeFormActivity activity) {
        return activity.isIntakeForSomeone();
    }

    static EditText getCommentInput(ChatIntakeFormActivity activity) {
        return activity.commentInput;
    }

    static void runShowIntakePopup(ChatIntakeFormActivity activity) {
        activity.showIntakePopup();
    }

}
