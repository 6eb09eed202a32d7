package com.calritro.chatModule;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;
import com.calritro.adapters.IntakeKundliAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.GoogleAddressModel;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;

import analytics.AnalyticsTracker;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Intake form screen. It receives clicks, text changes, spinner selections and saved-kundli item
 * clicks itself, so all those callbacks route through this one object.
 */
public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener,
        IntakeKundliAdapter.OnClickListener {
    private EditText lastNameEditText;
    private String cityName;
    private Context appContext;
    private FirebaseAnalytics analytics;
    PlacesClient placesClient;
    private Calendar birthCalendar;
    private CleverTapAPI cleverTapApi;
    private Calendar partnerBirthCalendar;
    private CheckBox saveAddressCheck;
    private String birthCity;
    private CheckBox agreeCheckBox;
    private LinearLayout kundliLayout;
    private TextView placeName;
    private RecyclerView partnerRecentSearchRecycler;
    private SharedPreferences prefs;
    private RecyclerView kundliRecycler;
    private String chartStyle;
    private int selectedIndex;
    private EditText firstNameInput;
    private EditText hourEdit;
    private TextView userDateOfBirth;
    private IntakeKundliAdapter kundliAdapter;
    private CountryCodePicker countryCodePicker;
    private IntakeKundliAdapter kundliCarouselAdapter;
    private RadioButton maleRadio;
    private Consultant teldetra;
    private WrapContentLinearLayoutManager layoutManagerWrap;
    private RadioButton femaleRadio;
    private Spinner countrySpinner;
    private EditText minuteEdit;
    private ApiEndPointInterface apiService;
    private LinearLayout personalLayout;
    private TextView dobLabel;
    private ApiEndPointInterface placesApiService;
    private LinearLayout birthDetailsLayout;
    private TextView birthTimeLabel;
    private Observable intakePermissionsObservable;
    private CheckBox dontKnowTimeCheck;
    private TextView placeLabel;
    private TextView maritalStatusLabel;
    private TextView titleLabel;
    private TextView genderLabel;
    private ImageView deleteButton;
    private EditText landmarkEdit;
    private AnalyticsTracker analyticsTracker;
    private TextView emailLabel;
    private EditText dateField;
    private TextView lastNameLabel;
    private Boolean hasDob;
    private EditText birthTimeField;
    private String ownBirthCity;
    private Boolean dontKnowBirth;
    private Calendar calendar;
    private Spinner meridiemSpinner;
    private Boolean isFavorite;
    private Toolbar toolbar;
    private Boolean hasBirthTime;
    private Boolean hasBirthPlace;
    private EditText addressEdit;
    private TextView charCountView;
    private double timezoneOffset;
    private TextInputLayout dobInputLayout;
    private LinearLayout phoneLayout;
    private TextInputLayout nameLayout;
    private LinearLayout phoneNumberLayout;
    private TextView toolbarTitle;
    private int colorIndex;
    private TextInputLayout emailInputLayout;
    private TextInputLayout pobCountryLayout;
    private TextInputLayout partnerPobCountryLayout;
    private TextInputLayout partnerPobCityLayout;
    LinearLayoutManager firstLayoutManager;
    private AppCompatAutoCompleteTextView addressAutoComplete;
    private RadioGroup genderGroup;
    private EditText cityInput;
    private EditText stateEdit;
    private EditText pincodeEdit;
    private EditText ageEdit;
    private AppCompatAutoCompleteTextView altPlaceInput;
    LinearLayoutManager partnerLayoutManager;
    private EditText nameField;
    private EditText contactEditText;
    private EditText emailInput;
    private EditText commentInput;
    private ImageView pictureView;
    private AppCompatAutoCompleteTextView placeField;
    private AppCompatAutoCompleteTextView partnerPlaceField;
    public com.google.android.material.bottomsheet.c_2 bottomSheetDialog;
    private ScrollView formScroll;
    ImageView ownProfile;
    ImageView partnerProfile;
    private EditText partnerNameField;
    private RadioButton genderRadio;
    ImageView createProfile;
    public GoogleAddressModel userAddress;
    private LinearLayout kundliOptionsLayout;
    ImageView toggleBtn;
    public GoogleAddressModel partnerAddress;
    private CheckBox emailCheckBox;
    public GoogleAddressModel altBirthAddress;
    private CheckBox bookingCheckBox;
    public GoogleAddressModel altPartnerAddress;
    private LinearLayout ageLayout;
    private final List maritalStatusOptions = new ArrayList<>();
    private final List selectionList = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    boolean hasGcmId = true;
    boolean cancelLast = false;
    ArrayList pendingKundlis = new ArrayList<>();
    long genderId = 1L;
    int entryPoint = 1;
    private String intakeKey = "";
    private String cachedText = "";
    private long userId = -1L;
    private String cityName2 = "";
    private String pageToken = "";
    private String intakeFor = "";
    private String errorText = "";
    private boolean dialogDismissed = false;
    /**
     * TimePickerDialog reports the hour in 24-hour form (0 to 23) and the minute as 0 to 59. The
     * stored values are written before they are read back for the label and for
     * applyTimeSelection.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
            ChatIntakeFormActivity.setIntakeMode(ChatIntakeFormActivity.this, hour);
            ChatIntakeFormActivity.setBirthMinute(ChatIntakeFormActivity.this, minute);
            ChatIntakeFormActivity.setBirthTimeText(ChatIntakeFormActivity.this,
                    ChatIntakeFormActivity.getSelectedIndex(ChatIntakeFormActivity.this) + ":"
                    + ChatIntakeFormActivity.getBirthMinute(ChatIntakeFormActivity.this));
            ChatIntakeFormActivity activity = ChatIntakeFormActivity.this;
            ChatIntakeFormActivity.invokeApplyTimeSelection(activity, ChatIntakeFormActivity.getSelectedIndex(activity),
                    ChatIntakeFormActivity.getBirthMinute(ChatIntakeFormActivity.this));
        }
    };
    private String countryCodeWithPlus = "";
    private String maritalStatus = "";
    private String amPmText = "";
    private int problemIndex = 0;
    private int accessPermissionState = -2;
    private String chatStatus = "ask";
    private String googlePlaceKey = "";
    private String consultantName = "";
    private Boolean dialogDismissed2 = Boolean.FALSE;
    private long fixedSessionId = -1L;
    private final String emptyText;
    private boolean isFromSearch;
    private String chatType;
    private String typeCode;
    private boolean isOfferV3;
    private boolean freeSession;
    private boolean applyDpmo;
    private final ArrayList kundliEntries;
    private final ArrayList kundliList;
    private Boolean friendPermission;
    private Boolean familyPermission;
    private Boolean ownPermission;
    private Boolean familyPermissionSent;
    private long ownBirthTimestamp;
    private final int maxItems;
    private boolean isFromSearch2;
    private long birthDetailId;
    private long endTime;
    private boolean fromPo;
    private boolean isEditMode;
    private boolean dateChanged;
    private boolean isConnected;
    private int pageIndex;
    private int pageSize;
    private boolean isValid;
    final int requestCode;
    private boolean kundliSelected;
    private String getListParam;
    private int lastResultCode;
    private String source;
    private String consultantListData;

    public ChatIntakeFormActivity() {
        emptyText = "";
        isFromSearch = false;
        chatType = "NORMAL";
        typeCode = "1";
        isOfferV3 = false;
        freeSession = false;
        applyDpmo = false;
        kundliEntries = new ArrayList<>();
        kundliList = new ArrayList<>();
        friendPermission = Boolean.TRUE;
        familyPermission = Boolean.TRUE;
        ownPermission = Boolean.TRUE;
        familyPermissionSent = Boolean.TRUE;
        ownBirthTimestamp = 0L;
        maxItems = 0;
        isFromSearch2 = false;
        birthDetailId = -1L;
        endTime = -1L;
        fromPo = false;
        isEditMode = false;
        dateChanged = false;
        isConnected = false;
        pageIndex = 0;
        pageSize = 0;
        isValid = false;
        requestCode = 112;
        kundliSelected = false;
        getListParam = "";
        lastResultCode = -1;
        source = "";
        consultantListData = "";
    }

    /**
     * Package-level static accessors let helper classes in this package reach private fields and
     * methods without widening their visibility.
     */
    static Calendar getBirthCalendar(ChatIntakeFormActivity activity) {
        return activity.birthCalendar;
    }

    static EditText getFirstNameInput(ChatIntakeFormActivity activity) {
        return activity.firstNameInput;
    }

    static void invokeUpdateFormState(ChatIntakeFormActivity activity, boolean enabled) {
        activity.updateFormState(enabled);
    }

    static Calendar getPartnerBirthCalendar(ChatIntakeFormActivity activity) {
        return activity.partnerBirthCalendar;
    }

    static RadioButton getFemaleRadio(ChatIntakeFormActivity activity) {
        return activity.femaleRadio;
    }

    static void invokeApplyTimeSelection(ChatIntakeFormActivity activity, int hour, int minute) {
        activity.applyTimeSelection(hour, minute);
    }

    static EditText getBirthTimeField(ChatIntakeFormActivity activity) {
        return activity.birthTimeField;
    }

    static RadioButton getMaleRadio(ChatIntakeFormActivity activity) {
        return activity.maleRadio;
    }

    // Age in whole years from the date field; true when under 18.
    private boolean isMinor() {
        try {
            // The pattern needs the full month name, for example "15-June-2000", in the default
            // locale. Any other text fails to parse, and the method then reports "not a minor".
            SimpleDateFormat format = new SimpleDateFormat("dd-MMMM-yyyy");
            Date birthDate = format.parse(dateField.getText().toString());
            Calendar birthCalendar = Calendar.getInstance();
            birthCalendar.setTime(birthDate);
            // The elapsed time is loaded into a Calendar as if it were an epoch instant, and the
            // year minus 1970 gives whole years. For example, born 15-June-2000 and checked on
            // 14-June-2018, about 17.99 years have passed, so the year is 1987 and the result is
            // 17. Because the default time zone applies, a birthday boundary can shift by hours.
            long ageInMillis = System.currentTimeMillis() - birthCalendar.getTimeInMillis();
            Calendar ageInCalendar = Calendar.getInstance();
            ageInCalendar.setTimeInMillis(ageInMillis);
            int years = ageInCalendar.get(Calendar.YEAR) - 1970;
            new StringBuilder().append(years).append(" years");
            return years < 18;
        } catch (Exception e) {
            e.toString();
            return false;
        }
    }

    static boolean getFromSearch(ChatIntakeFormActivity activity) {
        return activity.isFromSearch;
    }

    static RadioButton getGenderRadio(ChatIntakeFormActivity activity) {
        return activity.genderRadio;
    }

    private void addKundliEntry() {
        String name = nameField.getText().toString();
        String gender = maleRadio.isChecked() ? "Male" : "Female";

        String date = dateField.getText().toString();
        String time = birthTimeField.getText().toString();

        String city;
        double lat;
        double lng;


        // The place source is chosen in a fixed priority: the primary place field when
        // dialogDismissed2 is set, otherwise the search field when isFromSearch is set. When
        // neither is set, the city is empty and the coordinates are unknown.
        if (dialogDismissed2) {
            city = placeField.getText().toString();
            if (userAddress == null) {
                // When no resolved address exists, -1 stands in for both coordinates while the
                // typed city text is still kept.
                lng = -1;
                lat = -1;
            } else {
                lat = userAddress.getLat();
                lng = userAddress.getLon();
            }
        } else if (isFromSearch) {

            city = addressAutoComplete.getText().toString();
            if (altBirthAddress == null) {
                lng = -1;
                lat = -1;
            } else {
                lat = altBirthAddress.getLat();
                lng = altBirthAddress.getLon();
            }
        } else {
            city = "";
            lat = -1;
            lng = -1;
        }

        // Date and time are joined with a comma to match this pattern. The time field must
        // therefore hold a 12-hour time with AM/PM, for example "15-June-2000,07:30 PM".
        SimpleDateFormat format = new SimpleDateFormat("dd-MMMM-yyyy,hh:mm a");
        String combinedDateTime = date + "," + time;
        try {
            Date parsedDate = format.parse(combinedDateTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);

            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so June (5) is stored as 6.
            int month = calendar.get(Calendar.MONTH) + 1;
            // HOUR_OF_DAY converts the parsed 12-hour time to 24-hour form, so 07:30 PM gives 19.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int day = calendar.get(Calendar.DAY_OF_MONTH);


            // The constructor is positional: longitude is the third argument and latitude the
            // fifteenth. Swapping them would compile but store the coordinates reversed.
            Datum kundli = new Datum(-1L, year, lng, gender, -1L, -1L, minute, month, hour, name,
                    -2L, city, -1.0, day, lat, Boolean.TRUE);
            // An entry is appended only when parsing succeeds. A malformed date or time adds
            // nothing, and the caller is not told.
            kundliEntries.add(kundli);

            new StringBuilder().append(parsedDate.getHours()).append("  ").append(parsedDate.getMinutes());
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    static AppCompatAutoCompleteTextView getPlaceField(ChatIntakeFormActivity activity) {
        return activity.placeField;
    }

    static RadioGroup getGenderGroup(ChatIntakeFormActivity activity) {
        return activity.genderGroup;
    }

    private void showAgeDialog() {
        Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
        // request throws.
        dialog.requestWindowFeature(1);
        dialog.setContentView(com.beldatix.calritro.R.layout.dialog_show_age);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setAttributes(params);
        // Back and outside taps are both blocked, so the dialog closes only through the cancel or
        // submit button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height sized to the
        // content.
        dialog.getWindow().setLayout(-1, -2);

        LinearLayout layout = dialog.findViewById(com.beldatix.calritro.R.id.ageLL);
        TextView cancelBtn = dialog.findViewById(com.beldatix.calritro.R.id.cancel_btn);
        TextView submitBtn = dialog.findViewById(com.beldatix.calritro.R.id.submit_btn);

        cancelBtn.setOnClickListener(view -> onDialogDismissClicked(dialog, view));

        submitBtn.setOnClickListener(view -> onSubmitConfirmed(dialog, view));

        // Showing a dialog on a finishing or destroyed activity fails because the window token is
        // gone, so the dialog is silently skipped then.
        if (!this.isFinishing() && !this.isDestroyed()) {
            dialog.show();
        }
    }

    static AppCompatAutoCompleteTextView getAddressAutoComplete(ChatIntakeFormActivity activity) {
        return activity.addressAutoComplete;
    }

    static ArrayList getKundliEntries(ChatIntakeFormActivity activity) {
        return activity.kundliEntries;
    }
}
