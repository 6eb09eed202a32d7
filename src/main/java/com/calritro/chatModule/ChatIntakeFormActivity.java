/*
 * Collects a user's birth details, and optionally a partner's, before a chat, saves them to the
 * server and then asks for a chat token before opening ChatAstrologerlistActivity. onCreate reads
 * launch extras and preferences, binds the views, and lets populateFormFromIntent point many alias
 * fields at the same widgets. It then fires the GST, push-id, intake-details and permission
 * requests, whose Volley and RxJava callbacks fill shared fields such as accessPermissionState,
 * hasGcmId and the GoogleAddressModel places. The start button validates the fields of the active
 * place-of-birth mode, and proceed then shows the push-id dialog or the permissions sheet, or
 * posts the form. A saved form's id becomes a chat-token request, and back navigation posts a
 * draft; the static helpers let anonymous listeners reach private state.
 */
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

import com.google.android.gms.analytics.Tracker;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Intent;
import com.android.volley.RetryPolicy;
import com.calritro.models.Consultant;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Locale;
import com.google.android.gms.analytics.GoogleAnalytics;
import android.widget.Toast;
import com.google.gson.Gson;
import com.calritro.models.IntakePermissions.IntakePermissons;
import com.calritro.models.kundli.KundliSortedList.KundliSortedList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import androidx.activity.EdgeToEdge;
import com.facebook.appevents.AppEventsLogger;
import android.widget.CompoundButton;
import java.text.DateFormat;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.DatePicker;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.Manifest;
import android.app.ActivityManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import com.calritro.activities.NewRaldevoSearchActvity;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.activities.NotificationScreenActivity;
import com.calritro.authPackage.AuthActivity;
import com.calritro.ticket.ChatTicketListActivity;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.view.MenuItem;
import com.google.android.libraries.places.api.Places;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Intake form screen. It receives clicks, text changes, spinner selections and saved-kundli item
 * clicks itself, so all those callbacks route through this one object.
 * <p>
 * Chat intake screen; submitIntakeForm posts the form and, on success, stores the returned record
 * id.
 * <p>
 * Birth-details intake screen for chat. Its public address fields feed the lat/lon values in the
 * submitted form, and the static accessors below give other classes in the package access to its
 * private views and state.
 * <p>
 * An intake form that can be filled from saved kundli entries and that posts the chat-token
 * request which opens the chat list.
 * <p>
 * Chat intake form screen. The activity itself handles clicks, text changes, spinner selection and
 * kundli item clicks.
 * <p>
 * One instance serves as the click listener, text watcher, spinner listener and kundli-row
 * listener, so every handler callback in this screen comes back to this object.
 * <p>
 * Intake form for a chat, filled in for the user's own birth details or a partner's, chosen by
 * intakeFor. It also holds the permission toggles sent through sendIntakePermissions.
 * <p>
 * Intake form screen of the chat module: the user's and the partner's birth details,
 * the kundli lists to fill them from and the submission checks.
 * <p>
 * Intake form shown before a chat. The activity listens to its own clicks, to the text watched by
 * the character counter and to both spinners, so each callback checks which view fired.
 */
public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener,
        IntakeKundliAdapter.OnClickListener {
    private EditText lastNameEditText;
    /**
     * Read from the "user_time_zone" preference in onCreate, with an empty string as the default,
     * and that happens before populateFormFromIntent compares it with "Asia/Calcutta". It travels
     * as timezoneid in both form bodies and URL-encoded as timezone in both chat-token URLs.
     */
    private String timeZoneId;
    private Context appContext;
    private FirebaseAnalytics analytics;
    /**
     * Created only when the isToShowPlaces extra sets dialogDismissed2 at launch, after
     * Places.initialize with the key stored under "google_place_key". Any exception during that
     * setup is swallowed and leaves this field null.
     */
    PlacesClient placesClient;
    /**
     * Own date-of-birth calendar. It starts as a clone of calendar (1 January 1990), gives
     * showOwnDatePicker its opening date, and is replaced by a fresh calendar when a dob from the
     * server parses.
     */
    private Calendar birthCalendar;
    private CleverTapAPI cleverTapApi;
    /**
     * Partner counterpart of birthCalendar, cloned from calendar2 (1 January 1990) in onCreate;
     * showPartnerDatePicker opens on its year, month and day.
     */
    private Calendar partnerBirthCalendar;
    private CheckBox saveAddressCheck;
    /**
     * Gender value sent in the form. Both submit builders recompute it from the checked radio
     * button at send time, while the two intake loaders set it from the server's "gender" key and
     * then click the matching radio.
     */
    private String gender = "";
    private CheckBox agreeCheckBox;
    private LinearLayout kundliLayout;
    private TextView placeName;
    private RecyclerView partnerRecentSearchRecycler;
    private SharedPreferences prefs;
    private RecyclerView kundliRecycler;
    private String chartStyle;
    /**
     * Holds the hour last picked in the time picker, because setBirthHour writes it here, and
     * showTimePicker opens at this hour. It is 0 until a time is picked, so the first picker opens
     * at 12 AM.
     */
    private int selectedIndex;
    /**
     * Assigned nameET in populateFormFromIntent, the same view as nameField, getFirstNameField and
     * getFirstNameEdit, so text set through any of these names lands in the one first-name box.
     */
    private EditText firstNameInput;
    private EditText hourEdit;
    private TextView userDateOfBirth;
    /**
     * Adapter over kundliEntries for the own-details carousel; it is the same object as
     * intakeKundliAdapter, and fillFormFromKundli and the list loader refresh it.
     */
    private IntakeKundliAdapter kundliAdapter;
    private CountryCodePicker countryCodePicker;
    /**
     * Adapter over kundliList for the partner carousel, the same object as intakeKundliAdapter2;
     * selectKundli and loadSecondaryKundliList refresh it after changing the list.
     */
    private IntakeKundliAdapter kundliCarouselAdapter;
    private RadioButton maleRadio;
    private Consultant teldetra;
    private WrapContentLinearLayoutManager layoutManagerWrap;
    private RadioButton femaleRadio;
    /**
     * Points at the marital-status spinner (edtMartialStatus), so setValues and fillFormFromKundli
     * select marital rows by index through this name.
     */
    private Spinner countrySpinner;
    private EditText minuteEdit;
    private ApiEndPointInterface apiService;
    private LinearLayout personalLayout;
    private TextView dobLabel;
    private ApiEndPointInterface placesApiService;
    private LinearLayout birthDetailsLayout;
    private TextView birthTimeLabel;
    /**
     * Raw Observable shared by the permissions fetch and the permissions update;
     * sendIntakePermissions replaces it and casts each emitted item to IntakePermissons.
     */
    private Observable intakePermissionsObservable;
    private CheckBox dontKnowTimeCheck;
    private TextView placeLabel;
    private TextView maritalStatusLabel;
    private TextView titleLabel;
    private TextView genderLabel;
    private ImageView deleteButton;
    private EditText landmarkEdit;
    private Tracker analyticsTracker;
    private TextView emailLabel;
    private EditText dateField;
    private TextView lastNameLabel;
    /**
     * Changed only through setHasDob. When it is TRUE, the permissions sheet paints its toggles
     * from the stored permission values, and loadIntakeData may take the birth date from the
     * "intake_user_dob" preference.
     */
    private Boolean hasDob;
    /**
     * Alias of time_birth_edt, the own time-of-birth box, which updateBirthTime fills with text
     * such as "9:05 PM" and fillFormFromKundli fills with text such as "10:30 PM".
     */
    private EditText birthTimeField;
    private String ownBirthCity;
    /**
     * Has no initializer, so it stays null until the permissions fetch or the sheet's toggle sets
     * it; the reads use Boolean.TRUE.equals, which treats null as not allowed.
     */
    private Boolean imageDownloadAllowed;
    private Calendar calendar;
    private Spinner meridiemSpinner;
    /**
     * Set from imageDownloadAllowed when the permissions are sent.
     */
    private Boolean imageDownloadAllowedSent;
    private Toolbar toolbar;
    private Boolean hasBirthTime;
    private Boolean hasBirthPlace;
    private EditText addressEdit;
    private TextView charCountView;
    /**
     * Birth-place offset sent as tzOffSet. It is set from the server's tzOffSet, from a picked
     * chart's tzone (the form's own -2 card carries -1.0), or from the own address-search result
     * in onActivityResult.
     */
    private double timezoneOffset;
    private TextInputLayout dobInputLayout;
    private LinearLayout phoneLayout;
    private TextInputLayout nameLayout;
    private LinearLayout phoneNumberLayout;
    private TextView toolbarTitle;
    /**
     * Passed to the time picker as its opening minute. It starts at 0 and changes only through
     * setColorIndex; the picked minute itself is stored in birthMinute.
     */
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
    public BottomSheetDialog bottomSheetDialog;
    private ScrollView formScroll;
    ImageView ownProfile;
    ImageView partnerProfile;
    private EditText partnerNameField;
    private RadioButton genderRadio;
    ImageView createProfile;


    /**
     * Own place coordinates for the all-places mode (dialogDismissed2). Any edit of the place
     * autocomplete nulls it through the text watcher in onCreate, and the start button refuses to
     * go on while it is null in that mode.
     */
    public GoogleAddressModel userAddress;
    private LinearLayout kundliOptionsLayout;
    ImageView toggleBtn;
    /**
     * Partner coordinates for the all-places mode. The loaders and selectKundli create a new model
     * every time they touch it, so in those paths it is non-null even when no coordinates were
     * found.
     */
    public GoogleAddressModel partnerAddress;
    private CheckBox emailCheckBox;
    /**
     * Own place in the address-search mode. onActivityResult fills it for request 100, a picked
     * chart fills it, and the loaders fill it only when the server address comes with non-zero
     * coordinates; the start button requires it to be non-null in that mode.
     */
    public GoogleAddressModel altBirthAddress;
    private CheckBox bookingCheckBox;
    /**
     * Partner place in the address-search mode. onActivityResult fills it for request 200, and the
     * start button requires it to be non-null when partner details are on.
     */
    public GoogleAddressModel altPartnerAddress;
    private LinearLayout ageLayout;
    private final List maritalStatusOptions = new ArrayList<>();
    private final List selectionList = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts true and is replaced by the push-id status response. While it is false, proceed opens
     * showChatPermissionDialog; both proceed helpers set it back to true before calling proceed
     * again, so the dialog is not shown a second time.
     */
    boolean hasGcmId = true;
    /**
     * Sent as cancelLast in both chat-token URLs. The isWaitListJoined extra sets it, and so does
     * proceedWithWaitList.
     */
    boolean cancelLast = false;
    ArrayList pendingKundlis = new ArrayList<>();
    /**
     * Chooses how the gender is sent: for ids 1 and 2 the checked radio's own label goes as it is;
     * for any other id the label is compared with the male_intake string and sent as "Male" or
     * "Female".
     */
    long genderId = 1L;
    /**
     * From the "from" extra, default 1. The value 2 starts the chat list in a cleared task and
     * labels the analytics with the teldetra-profile source; any other value finishes the affinity
     * and uses the chat-list source.
     */
    int entryPoint = 1;
    /**
     * Last own date text built by showOwnDatePicker, for example "05-March-1990", which the picker
     * then copies into the own date box.
     */
    private String dobText = "";
    /**
     * Last partner date text built by showPartnerDatePicker, in the "dd MMMM yyyy" form such as
     * "05 March 1990", which is also the form the loaders parse for partnerdob.
     */
    private String cachedText = "";

    /**
     * Copied from the "id" preference in onCreate, and -1 when that preference is absent; it is
     * sent as userId and passed twice to the kundli-list calls.
     */
    private long userId = -1L;
    /**
     * Last time text built by updateBirthTime, such as "9:05 PM". It is compared with "12:00 PM"
     * to decide whether an unknown-time flag stays set.
     */
    private String cityName2 = "";
    /**
     * Partner time text from updateBirthTime, which copies it into the partner time-of-birth box.
     */
    private String pageToken = "";
    /**
     * Set to "own" or "partner" just before a date picker or time picker opens or an unknown-time
     * box is checked. updateBirthTime reads it to choose the box it fills, and any other value
     * makes it fill neither box.
     */
    private String intakeFor = "";
    private String errorText = "";
    /**
     * While true, submitIntakeForm2 returns without posting the draft on back. It changes only
     * through setDialogDismissed.
     */
    private boolean dialogDismissed = false;
    /**
     * Time-picker callback. It stores the hour in selectedIndex and the minute in birthMinute,
     * stores unpadded text such as "9:5" through setBirthTimeText, then gives both numbers to
     * updateBirthTime, which writes formatted text such as "9:05 AM" into the box that intakeFor
     * names.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
            ChatIntakeFormActivity.setBirthHour(ChatIntakeFormActivity.this, hour);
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
    /**
     * Position picked in the problem-area spinner. 0 means no topic and 17 means "others"; both
     * submit builders treat these two values specially, and 17 also shows the free-text box.
     */
    private int problemIndex = 0;

    /**
     * Stays -2 until a response arrives. -1 means the server has no answer on access permission,
     * and proceed shows the permissions sheet only in that state; 0 and 1 record a refusal or a
     * grant. The intake loaders set -1, 0 or 1, the permissions fetch sets only 1 or -1, and the
     * response that arrives last wins.
     */
    private int accessPermissionState = -2;
    /**
     * Compared with "INPROGRESS" by isChatInProgress when the push-id dialog's proceed button
     * chooses a path; it starts as "ask".
     */
    private String chatStatus = "ask";
    private String googlePlaceKey = "";
    /**
     * From the "consultant" extra; it is reported with the chat_start analytics events after a
     * token is granted.
     */
    private String consultantName = "";
    /**
     * From the isToShowPlaces extra. It selects the all-places autocomplete mode for both the own
     * and the partner place, and isAutocompleteMode reads it when either form body is built.
     */
    private Boolean dialogDismissed2 = Boolean.FALSE;
    /**
     * From the fixedSessionId extra. Any value other than -1 turns the chat into type FIXED and is
     * appended to the chat-token URL.
     */
    private long fixedSessionId = -1L;
    private final String emptyText;
    /**
     * From the atLocationApi extra, and forced true by the fromPo extra. When dialogDismissed2 is
     * false, it selects the address-search mode, in which places come back from
     * NewRaldevoSearchActvity through onActivityResult.
     */
    private boolean isFromSearch;
    /**
     * Starts as "NORMAL" and may be replaced by the chatType extra. Both chat-token requests
     * rewrite it to EMERGENCY, NORMAL or FIXED before building the URL, so later calls see that
     * rewritten value.
     */
    private String chatType;
    private String typeCode;
    /**
     * Sent as isOfferV3 in both chat-token URLs. The isOfferV3 extra sets it and the fromPo extra
     * forces it true, but the poSoLL visibility in onCreate is decided before that override.
     */
    private boolean isOfferV3;
    /**
     * When true, proceed skips the permissions sheet, setValues prefills the date from
     * preferences, and loadPrimaryKundliList hides the carousels instead of loading them.
     */
    private boolean freeSession;

    /**
     * Sent as isToApplyDPMO by startChatRequest. When true, the partner-details row and the extra
     * fields are hidden, and isIntakeForSomeone returns true.
     */
    private boolean applyDpmo;
    /**
     * Own-details carousel data. Index 0 is the "+" entry with id -1 that clears the form; in edit
     * mode a -2 entry built from the current form follows; the saved charts from the server come
     * last.
     */
    private final ArrayList<Datum> kundliEntries;
    /**
     * Partner carousel data: the same "+" entry at index 0, followed by the server's charts. The
     * list is a raw type, so every read casts its element to Datum.
     */
    private final ArrayList kundliList;
    /**
     * Toggle states shown in the permissions sheet. The constructor starts all four at TRUE, and
     * the permissions fetch overwrites any the server returns as non-null.
     */
    private Boolean callRecordingAllowed;
    private Boolean familyPermission;
    private Boolean ownPermission;
    private Boolean familyPermissionSent;
    /**
     * Holds the id of the saved own-details chart picked in the carousel, 0 until one is picked;
     * picking the -2 card leaves it unchanged.
     */
    private long ownBirthTimestamp;
    private final int maxItems;
    private boolean isFromSearch2;
    /**
     * -1 means no stored birth-detail record. Any other value is sent as birthDetailId and passed
     * to both kundli-list calls.
     */
    private long birthDetailId;
    /**
     * Holds the id of the partner chart picked in the partner carousel, -1 until one is picked.
     */
    private long endTime;
    /**
     * From the fromPo extra. It hides the carousels and the extra fields, pushes the
     * suggested-flow events on a saved form, and routes that form to startSuggestedChatRequest
     * instead of startChatRequest.
     */
    private boolean fromPo;
    /**
     * Set once setValues has applied a successful intake response. loadPrimaryKundliList then
     * leaves the "+" entry unchecked and adds the current form as a checked -2 card.
     */
    private boolean isEditMode;
    /**
     * A true value lets submitIntakeForm skip the under-18 dialog. The own date picker resets it
     * to false, and only setDateChanged sets it.
     */
    private boolean dateChanged;
    /**
     * Copied from the IS_GC_CONNECTED preference. False hides the carousels in
     * loadPrimaryKundliList and keeps the kundli options hidden when partner details are switched
     * on.
     */
    private boolean isConnected;
    /**
     * Position last tapped in the own carousel; onItemSelected compares it with the visible range
     * to decide whether to scroll.
     */
    private int pageIndex;
    /**
     * Position last tapped in the partner carousel, used the same way for the partner list.
     */
    private int pageSize;
    /**
     * Partner counterpart of birthTimeUnknown. It is set when the partner's unknown-time box is
     * checked, and updateBirthTime clears it once a partner time other than 12:00 PM is set.
     */
    private boolean isValid;
    /**
     * 112, the same request code requestNotificationPermission passes and
     * onRequestPermissionsResult matches.
     */
    final int requestCode;
    /**
     * Set when a saved chart is picked in either carousel. isFromCarousel reports it, so the
     * start-service events say Carousel instead of Manual_punch.
     */
    private boolean kundliSelected;
    private String getListParam;
    /**
     * Sent as sourceConsultantListPosition in the chat-token URLs whenever it is not -1.
     */
    private int lastResultCode;
    /**
     * From the source extra. It is sent URL-encoded as sourceConsultantListType when non-empty and
     * reported as the previous screen in the intake analytics.
     */
    private String source;
    /**
     * From the consultantListData extra, default empty; it is URL-encoded into both chat-token
     * URLs.
     */
    private String consultantListData;

    /**
     * Sets the defaults the flows rely on: type NORMAL, no fixed session, all four permission
     * toggles TRUE, -1 as the "none" value for the birth detail, the picked partner chart and the
     * list position, and 112 as the notification request code.
     */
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
        callRecordingAllowed = Boolean.TRUE;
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

    static Calendar getBirthCalendar(ChatIntakeFormActivity activity) {
        return activity.birthCalendar;
    }

    static EditText getFirstNameInput(ChatIntakeFormActivity activity) {
        return activity.firstNameInput;
    }

    /**
     * Routes to updateFormState, which enables the start button and shows it at full opacity, or
     * disables it at half opacity.
     */
    static void invokeUpdateFormState(ChatIntakeFormActivity activity, boolean enabled) {
        activity.updateFormState(enabled);
    }

    static Calendar getPartnerBirthCalendar(ChatIntakeFormActivity activity) {
        return activity.partnerBirthCalendar;
    }

    static RadioButton getFemaleRadio(ChatIntakeFormActivity activity) {
        return activity.femaleRadio;
    }

    /**
     * Gives a picked hour and minute to updateBirthTime, which formats them and fills the box that
     * intakeFor names.
     */
    static void invokeApplyTimeSelection(ChatIntakeFormActivity activity, int hour, int minute) {
        activity.updateBirthTime(hour, minute);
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
            SimpleDateFormat format = new SimpleDateFormat("dd-MMMM-yyyy");
            Date birthDate = format.parse(dateField.getText().toString());
            Calendar birthCalendar = Calendar.getInstance();
            birthCalendar.setTime(birthDate);
            // The difference in milliseconds is read as a date after the 1970 epoch, so its year
            // minus 1970 gives whole years. A difference of 17 years and 11 months lands in 1987
            // and gives 17, which counts as a minor. An empty or unparsable date box ends in the
            // catch and counts as an adult.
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

    /**
     * Builds a carousel card from what the form shows right now, so that in edit mode the user's
     * current details appear as a selected card. The -2 id keeps fillFormFromKundli from treating
     * the card as a saved chart, and -1 coordinates are used when no place model exists.
     */
    private void addKundliEntry() {
        String name = nameField.getText().toString();
        String gender = maleRadio.isChecked() ? "Male" : "Female";

        String date = dateField.getText().toString();
        String time = birthTimeField.getText().toString();

        String city;
        double lat;
        double lng;


        // Place and coordinates follow the form's three modes: the all-places field in the
        // dialogDismissed2 mode, the address-search field in the isFromSearch mode, and otherwise
        // no place and -1 for both coordinates.
        if (dialogDismissed2) {
            city = placeField.getText().toString();
            if (userAddress == null) {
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

        // Date and time texts are joined with a comma and parsed together. "05-March-1990" and
        // "10:30 PM" give year 1990, month 3 after adding 1 to the zero-based Calendar month, day
        // 5, hour 22 and minute 30. If either text fails to parse, nothing is added.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMMM-yyyy,hh:mm a");
        String combinedDateTime = date + "," + time;
        try {
            Date parsedDate = format.parse(combinedDateTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int day = calendar.get(Calendar.DAY_OF_MONTH);


            // The argument order is creation time, year, longitude, gender, update time, user id,
            // minute, month, hour, name, id, place, tzone, day, latitude and checked. The card
            // gets id -2, tzone -1.0 and starts checked.
            Datum kundli = new Datum(-1L, year, lng, gender, -1L, -1L, minute, month, hour, name,
                    -2L, city, -1.0, day, lat, Boolean.TRUE);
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

    /**
     * Confirmation shown when the entered date makes the user under 18. It cannot be dismissed by
     * back or by a touch outside, so one of its two buttons must close it: cancel only records
     * dialogShown, while submit goes on through onSubmitConfirmed.
     */
    private void showAgeDialog() {
        Dialog dialog = new Dialog(this);
        // The window feature must be requested before setContentView, or the request throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.beldatix.calritro.R.layout.dialog_show_age);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setAttributes(params);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = dialog.findViewById(com.beldatix.calritro.R.id.ageLL);
        TextView cancelBtn = dialog.findViewById(com.beldatix.calritro.R.id.cancel_btn);
        TextView submitBtn = dialog.findViewById(com.beldatix.calritro.R.id.submit_btn);

        cancelBtn.setOnClickListener(view -> onDialogDismissClicked(dialog, view));

        submitBtn.setOnClickListener(view -> onSubmitConfirmed(dialog, view));

        // Showing a dialog on a finishing or destroyed activity fails, so the dialog is shown only
        // while this activity is alive.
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
    private EditText sourceField;

    private EditText altBirthText,altInformationText;

    /**
     * Posts the filled form to CHAT_INTAKE_FORM_URL. A success response carries the new
     * intake-form id, which is handed to setRecordId in the fromPo flow or setRecordIdAlt
     * otherwise, and so starts the chat-token request; a non-success status shows the server's
     * reason instead.
     */
    private void submitIntakeForm() {
        // An under-18 date stops here unless dateChanged is set, and the form is sent only after
        // the age dialog's submit button comes back through onSubmitConfirmed.
        if (isMinor() && !dateChanged) {
            showAgeDialog();
        } else {
            LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.CHAT_INTAKE_FORM_URL;
            Utilities.logDebug("url",url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoaderDialogHelper.dismissLoader();
                    try {
                        Utilities.logDebug("response",response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("success")) {
                            // The profile push runs for the suggested flow and for the
                            // address-search mode. yearOfBirth is cut from the date text, so
                            // "05-March-1990" gives "1990".
                            if (isFromPo(ChatIntakeFormActivity.this) || isFromSearch(ChatIntakeFormActivity.this)) {
                                setYearOfBirth(ChatIntakeFormActivity.this, ChatIntakeFormActivity.this.convertDateFormat(
                                        getBirthDateText(ChatIntakeFormActivity.this), "dd-MMMM-yyyy", "yyyy"));

                                // CleverTap tracking event
                                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                                stringObjectHashMap.put("Identity", getUserId(ChatIntakeFormActivity.this));
                                stringObjectHashMap.put("First_name_po", getFirstNameField(ChatIntakeFormActivity.this).getText().toString());
                                stringObjectHashMap.put("Gender_po", getGender(ChatIntakeFormActivity.this));
                                stringObjectHashMap.put("Time_of_birth_po", getTimeEdit(ChatIntakeFormActivity.this).getText().toString().trim());
                                stringObjectHashMap.put("Date_of_birth_po", getBirthDateField(ChatIntakeFormActivity.this).getText().toString().trim());
                                stringObjectHashMap.put("Place_of_birth_po", getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString());
                                stringObjectHashMap.put("Year_of_birth_po", getYearOfBirth(ChatIntakeFormActivity.this));
                                getCleverTapApi(ChatIntakeFormActivity.this).onUserLogin(stringObjectHashMap);
                            }

                            // Recording "Chat" makes the next onCreate load the form through
                            // fetchChatIntakeForm; loadIntakeData is used only when this
                            // preference reads "Call".
                            getPrefs(ChatIntakeFormActivity.this).edit().putString("user_recent_activity", "Chat").apply();

                            // fromPo decides which chat-token request follows: the suggested one
                            // that names no consultant, or the one for the chosen teldetra.
                            if (isFromPo(ChatIntakeFormActivity.this)){
                                getCleverTapApi(ChatIntakeFormActivity.this).pushEvent("Suggested_PO_intake_submit");
                                Utilities.trackAdjustEvent(ChatIntakeFormActivity.this,  "og80ym");
                                Utilities.pushIntakeDetails(getCleverTapApi(ChatIntakeFormActivity.this), ChatIntakeFormActivity.this, getFirstNameField(ChatIntakeFormActivity.this).getText().toString(), getPreviousScreen(ChatIntakeFormActivity.this),
                                        getLastNameField(ChatIntakeFormActivity.this).getText().toString(), getGender(ChatIntakeFormActivity.this), getBirthDateField(ChatIntakeFormActivity.this).getText().toString(),
                                        getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString(), getMaritalValue(ChatIntakeFormActivity.this), getProblemArea(ChatIntakeFormActivity.this), "Start_Service_Call");
                                Utilities.trackIntakeDetails(ChatIntakeFormActivity.this, getFirstNameField(ChatIntakeFormActivity.this).getText().toString(), getPreviousScreen(ChatIntakeFormActivity.this),
                                        getLastNameField(ChatIntakeFormActivity.this).getText().toString(), getGender(ChatIntakeFormActivity.this), getBirthDateField(ChatIntakeFormActivity.this).getText().toString(),
                                        getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString(), getMaritalValue(ChatIntakeFormActivity.this), getProblemArea(ChatIntakeFormActivity.this), "sa7a87");

                                if (isFromCarousel(ChatIntakeFormActivity.this)) {
                                    Utilities.logServiceEvent(ChatIntakeFormActivity.this,"Chat","Start Service","Carousel");
                                    Utilities.logTrackerEvent(getGATracker(ChatIntakeFormActivity.this),"Carousel","Chat","Start_Service");
                                    Utilities.trackSourceEvent("Carousel", "Chat", "dpx8fu");
                                    Utilities.pushSourceEvent(getCleverTapApi(ChatIntakeFormActivity.this), "Carousel", "Chat","Start_Service");
                                } else {
                                    Utilities.trackSourceEvent("Manual_punch", "Chat", "dpx8fu");
                                    Utilities.logServiceEvent(ChatIntakeFormActivity.this,"Chat","Start Service","Manual_punch");
                                    Utilities.pushSourceEvent(getCleverTapApi(ChatIntakeFormActivity.this), "Manual_punch", "Chat","Start_Service");
                                    Utilities.logTrackerEvent(getGATracker(ChatIntakeFormActivity.this), "Manual_punch", "Chat", "Start_Service");
                                }

                                // "data" is a JSON string nested inside the response, so it is
                                // parsed a second time to read the new form's id.
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                                setRecordId(ChatIntakeFormActivity.this, jsonObject1.getLong("id"));
                            } else {
                                Utilities.pushIntakeDetails(getCleverTapApi(ChatIntakeFormActivity.this), ChatIntakeFormActivity.this, getFirstNameField(ChatIntakeFormActivity.this).getText().toString(), getPreviousScreen(ChatIntakeFormActivity.this),
                                        getLastNameField(ChatIntakeFormActivity.this).getText().toString(), getGender(ChatIntakeFormActivity.this), getBirthDateField(ChatIntakeFormActivity.this).getText().toString(),
                                        getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString(), getMaritalValue(ChatIntakeFormActivity.this), getProblemArea(ChatIntakeFormActivity.this), "Start_Service_Call");
                                Utilities.trackIntakeDetails(ChatIntakeFormActivity.this, getFirstNameField(ChatIntakeFormActivity.this).getText().toString(), getPreviousScreen(ChatIntakeFormActivity.this),
                                        getLastNameField(ChatIntakeFormActivity.this).getText().toString(), getGender(ChatIntakeFormActivity.this), getBirthDateField(ChatIntakeFormActivity.this).getText().toString(),
                                        getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString(), getMaritalValue(ChatIntakeFormActivity.this), getProblemArea(ChatIntakeFormActivity.this), "sa7a87");

                                if (isFromCarousel(ChatIntakeFormActivity.this)) {
                                    Utilities.logServiceEvent(ChatIntakeFormActivity.this,"Chat","Start Service","Carousel");
                                    Utilities.logTrackerEvent(getGATracker(ChatIntakeFormActivity.this),"Carousel","Chat","Start_Service");
                                    Utilities.trackSourceEvent("Carousel", "Chat", "dpx8fu");
                                    Utilities.pushSourceEvent(getCleverTapApi(ChatIntakeFormActivity.this), "Carousel", "Chat","Start_Service");
                                } else {
                                    Utilities.trackSourceEvent("Manual_punch", "Chat", "dpx8fu");
                                    Utilities.logServiceEvent(ChatIntakeFormActivity.this,"Chat","Start Service","Manual_punch");
                                    Utilities.pushSourceEvent(getCleverTapApi(ChatIntakeFormActivity.this), "Manual_punch", "Chat","Start_Service");
                                    Utilities.logTrackerEvent(getGATracker(ChatIntakeFormActivity.this), "Manual_punch", "Chat", "Start_Service");
                                }

                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                                setRecordIdAlt(ChatIntakeFormActivity.this, jsonObject1.getLong("id"));
                            }


                        } else {
                            Utilities.showToast(ChatIntakeFormActivity.this, jsonObject.getString("reason"));
                        }
                    } catch (JSONException e) {
                        // A malformed body is only printed. The loader was already dismissed at
                        // the top of onResponse, so the user is left on the form without a
                        // message.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors only close the loader, so the user stays on the form and can
                    // press start again.
                    LoaderDialogHelper.dismissLoader();
                }
            }) {
                @Override
                public Map getHeaders() {
                    // Every request in this screen sends the same six headers read from
                    // preferences: auth token, user id, app id, business id, app version and
                    // language.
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

                    // Volley calls getParams while building the request body, so the form is read
                    // at send time rather than when the request is queued. The gender comes from
                    // the checked radio; with no radio checked the id is -1 and an empty gender is
                    // sent.
                    int selectedId = getGenderGroup(ChatIntakeFormActivity.this).getCheckedRadioButtonId();


                    if (selectedId <= 0) {
                        setGender(ChatIntakeFormActivity.this, "");
                    } else {
                        setSelectedGenderRadio(ChatIntakeFormActivity.this, (RadioButton) findViewById(selectedId));
                        setGender(ChatIntakeFormActivity.this, getSelectedGenderRadio(ChatIntakeFormActivity.this).getText().toString());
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
                    // tzOffSet carries timezoneOffset as a decimal string, so 5.5 goes as "5.5".
                    parameters.put("tzOffSet", "" + getTimezoneOffset(ChatIntakeFormActivity.this));
                    parameters.put("mobile", "");
                    parameters.put("countrycode", "");
                    // -1 means there is no stored birth-detail record, and then the key is left
                    // out of the body.
                    if (getBirthDetailId(ChatIntakeFormActivity.this) != -1) parameters.put("birthDetailId", String.valueOf(getBirthDetailId(ChatIntakeFormActivity.this)));
                    if (isUnder18(ChatIntakeFormActivity.this)) {
                        parameters.put("isUserBelowEighteen","true");
                    }
                    parameters.put("email", getPrefs(ChatIntakeFormActivity.this).getString("email", ""));


                    // dob joins the date and time boxes with a comma, for example
                    // "05-March-1990,10:30 PM", the same shape both loaders split on.
                    parameters.put("dob", getBirthDateField(ChatIntakeFormActivity.this).getText().toString().trim() + "," + getTimeEdit(ChatIntakeFormActivity.this).getText().toString().trim());

                    parameters.put("gender", getGender(ChatIntakeFormActivity.this));

                    // placeOfBirth is first assembled from the separate boxes: city "Pune", an
                    // empty state and country "India" give "Pune, India". The country part is
                    // always appended, so an empty country leaves a trailing ", ". The two
                    // autocomplete modes overwrite this value below.
                    String add = getCityField(ChatIntakeFormActivity.this).getText().toString();

                    if (!getStateField(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                        add = add + ", " + getStateField(ChatIntakeFormActivity.this).getText().toString();
                    }

                    add = add + ", " + getCountryField(ChatIntakeFormActivity.this).getText().toString();


                    parameters.put("placeOfBirth", add);
                    // Coordinates follow the place mode: the all-places model, the address-search
                    // model, or "0.0" for both when the place was typed into separate boxes. A
                    // missing model or coordinate sends an empty string.
                    if (isAutocompleteMode(ChatIntakeFormActivity.this)) {
                        if(userAddress != null && userAddress.getLat()!= null ) parameters.put("lat", "" + userAddress.getLat());
                        else parameters.put("lat", "");

                        if(userAddress != null && userAddress.getLon()!= null ) parameters.put("lon", "" + userAddress.getLon());
                        else parameters.put("lon", "");
                    }else if (isFromSearch(ChatIntakeFormActivity.this)) {
                        if(altBirthAddress != null && altBirthAddress.getLat()!= null ) parameters.put("lat", "" + altBirthAddress.getLat());
                        else parameters.put("lat", "");

                        if(altBirthAddress != null && altBirthAddress.getLon()!= null ) parameters.put("lon", "" + altBirthAddress.getLon());
                        else parameters.put("lon", "");

                    } else {
                        parameters.put("lon", "0.0");
                        parameters.put("lat", "0.0");

                    }
                    if (isAutocompleteMode(ChatIntakeFormActivity.this)) {
                        parameters.put("address", getPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                        parameters.put("placeOfBirth", getPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                    } else if (isFromSearch(ChatIntakeFormActivity.this)) {
                        parameters.put("address", getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                        parameters.put("placeOfBirth", getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                    } else {
                        parameters.put("address", add);
                    }
                    parameters.put("timezoneid", getTimeZoneId(ChatIntakeFormActivity.this));
                    if (getPartnerFlag(ChatIntakeFormActivity.this)) {
                        parameters.put("comment", "");

                    } else {
                        parameters.put("comment", "");

                    }
                    parameters.put("userType", "RALDEVO");
                    parameters.put("deviceType", "ANDROID");
                    parameters.put("newCategory", "");

                    // Partner fields are sent only when the partner checkbox is ticked; otherwise
                    // every partner key is still sent, as an empty string.
                    if (getPartnerCheckBox(ChatIntakeFormActivity.this).isChecked()) {
                        parameters.put("partnername", getPartnerNameField(ChatIntakeFormActivity.this).getText().toString());
                        parameters.put("partnerdob", getPartnerDobField(ChatIntakeFormActivity.this).getText().toString().trim());
                        parameters.put("partnertimeofbirth", getPartnerTimeField(ChatIntakeFormActivity.this).getText().toString().trim());
                        String partnerPlace = "";

                        // The partner place joins non-empty parts with ", ": "Delhi" and "India"
                        // with an empty state give "Delhi, India". Unlike the own place, an empty
                        // country adds nothing.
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

                        // In the all-places mode the partner place comes from partnerAddressField
                        // (the spin_partner view) and its coordinates from partnerAddress; in the
                        // address-search mode they come from altPlaceInput and altPartnerAddress.
                        if (isAutocompleteMode(ChatIntakeFormActivity.this)) {

                            parameters.put("partnerplaceofbirth", getPartnerPlaceInput(ChatIntakeFormActivity.this).getText().toString().trim());
                            parameters.put("partnerAddress", getPartnerPlaceInput(ChatIntakeFormActivity.this).getText().toString().trim());
                            if(partnerAddress != null && partnerAddress.getLon()!= null ) parameters.put("partnerLon", "" + partnerAddress.getLon());
                            else parameters.put("partnerLon", "");

                            if(partnerAddress != null && partnerAddress.getLat()!= null ) parameters.put("partnerLat", "" + partnerAddress.getLat());
                            else parameters.put("partnerLat", "");
                        }else if (isFromSearch(ChatIntakeFormActivity.this)) {

                            parameters.put("partnerplaceofbirth", getAltPlaceInput(ChatIntakeFormActivity.this).getText().toString().trim());
                            parameters.put("partnerAddress", getAltPlaceInput(ChatIntakeFormActivity.this).getText().toString().trim());
                            if(altPartnerAddress != null && altPartnerAddress.getLon()!= null ) parameters.put("partnerLon", "" + altPartnerAddress.getLon());
                            else parameters.put("partnerLon", "");

                            if(altPartnerAddress != null && altPartnerAddress.getLat()!= null ) parameters.put("partnerLat", "" + altPartnerAddress.getLat());
                            else parameters.put("partnerLat", "");

                        } else {
                            parameters.put("partnerAddress", partnerPlace);
                        }

                        if (getPartnerBirthDetailId(ChatIntakeFormActivity.this) != -1) parameters.put("partnerBirthDetailId", String.valueOf(getPartnerBirthDetailId(ChatIntakeFormActivity.this)));

                    } else {
                        parameters.put("partnername", "");
                        parameters.put("partnerdob", "");
                        parameters.put("partnertimeofbirth", "");
                        parameters.put("partnerplaceofbirth", "");
                        parameters.put("partnerAddress", "");
                        parameters.put("partnerLat", "");
                        parameters.put("partnerLon", "");
                    }

                    // Index 0 means no topic, so the area is cleared; index 17, "others", sends
                    // the free text typed in otherET. Any other index keeps the value
                    // onItemSelected stored.
                    if(getProblemIndex(ChatIntakeFormActivity.this) == 0){
                        setProblemArea(ChatIntakeFormActivity.this, "");
                    } else if(getProblemIndex(ChatIntakeFormActivity.this) == 17){
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        stringObjectHashMap.put("Problem_area ", getProblemField(ChatIntakeFormActivity.this).getText().toString());
                        stringObjectHashMap.put("Identity", (getPrefs(ChatIntakeFormActivity.this).getLong("id", -1)));
                        setProblemArea(ChatIntakeFormActivity.this, getProblemField(ChatIntakeFormActivity.this).getText().toString());
                    }


                    // In the madhyamaOfferV3 case the problem area, marital status and occupation
                    // go as empty strings.
                    if(!isMadhyamaOfferV3(ChatIntakeFormActivity.this)) {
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

            // A 60-second timeout with Volley's default retry count and backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }
    /**
     * Posts the current form to INTAKE_FORM_URL when the user backs out and ignores both the
     * response and any error. The body mirrors submitIntakeForm's with these differences: place
     * parts are joined with "," without a space, no coordinates go when places were typed into
     * separate boxes, the comment box is sent when partner details are on, and problem area,
     * marital status and occupation are always included.
     */
    private void submitIntakeForm2() {

        // setDialogDismissed can switch this draft save off.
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

                int selectedId = getGenderGroup(ChatIntakeFormActivity.this).getCheckedRadioButtonId();
                if (selectedId <= 0) {
                    setGender(ChatIntakeFormActivity.this, "");
                } else {
                    setGenderRadio(ChatIntakeFormActivity.this, (RadioButton) findViewById(selectedId));
                    setGenderRadio(ChatIntakeFormActivity.this, (RadioButton) findViewById(selectedId));
                    setGender(ChatIntakeFormActivity.this, getSelectedGenderRadio(ChatIntakeFormActivity.this).getText().toString());
                    // Other gender ids fall back to the English "Male"/"Female" values
                    if (genderId == 1 || genderId == 2) {
                    } else {
                        // For gender ids other than 1 and 2, the value held by getGender is
                        // compared with the localized male label. Anything that does not match is
                        // sent as "Female".
                        if (getGender(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.male_intake))) {
                            setGender(ChatIntakeFormActivity.this, "Male");
                        } else {
                            setGender(ChatIntakeFormActivity.this, "Female");
                        }
                    }
                }

                feedBackMap.put("userId", "" + getUserId(ChatIntakeFormActivity.this));
                feedBackMap.put("name", getFirstNameEdit(ChatIntakeFormActivity.this).getText().toString());
                feedBackMap.put("lastName", getLastNameEdit(ChatIntakeFormActivity.this).getText().toString());
                feedBackMap.put("mobile", "");
                feedBackMap.put("countrycode", "");
                if (getBirthDetailId(ChatIntakeFormActivity.this) != -1) {
                    feedBackMap.put("birthDetailId", String.valueOf(getBirthDetailId(ChatIntakeFormActivity.this)));
                }
                feedBackMap.put("email", getPrefs(ChatIntakeFormActivity.this).getString("email", ""));
                feedBackMap.put("dob", getBirthDateField(ChatIntakeFormActivity.this).getText().toString().trim() + "," + getTimeEdit(ChatIntakeFormActivity.this).getText().toString().trim());
                feedBackMap.put("gender", getGender(ChatIntakeFormActivity.this));
                String place;
                // Same city, state and country assembly as submitIntakeForm but with a bare comma
                // between parts: "Pune", "Maharashtra" and "India" give "Pune,Maharashtra,India".
                place = getCityField(ChatIntakeFormActivity.this).getText().toString();
                feedBackMap.put("tzOffSet", "" + getTimezoneOffset(ChatIntakeFormActivity.this));
                if (!getStateField(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                    place = place + "," + getStateField(ChatIntakeFormActivity.this).getText().toString();
                }
                place = place + "," + getCountryField(ChatIntakeFormActivity.this).getText().toString();
                feedBackMap.put("placeOfBirth", place);
                if (isAutocompleteMode(ChatIntakeFormActivity.this)) {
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
                } else if (isFromSearch(ChatIntakeFormActivity.this)) {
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

                // addr starts as the own place for the address key and is reused below to build
                // the partner place.
                String addr = place;
                if (isAutocompleteMode(ChatIntakeFormActivity.this)) {
                    feedBackMap.put("address", getPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                } else {
                    if (isFromSearch(ChatIntakeFormActivity.this)) {
                        feedBackMap.put("placeOfBirth", getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                        feedBackMap.put("address", getOtherPlaceField(ChatIntakeFormActivity.this).getText().toString().trim());
                    } else {
                        feedBackMap.put("address", addr);
                    }
                }

                feedBackMap.put("timezoneid", getTimeZoneId(ChatIntakeFormActivity.this));
                // The comment box is read only when partner details are on; otherwise an empty
                // comment is sent.
                if (getPartnerFlag(ChatIntakeFormActivity.this)) {
                    feedBackMap.put("comment", getComplaintEdit(ChatIntakeFormActivity.this).getText().toString());
                } else {
                    feedBackMap.put("comment", "");
                }
                feedBackMap.put("userType", "RALDEVO");
                feedBackMap.put("deviceType", "ANDROID");
                if (getPartnerCheckBox(ChatIntakeFormActivity.this).isChecked()) {
                    feedBackMap.put("partnername", getPartnerNameEdit(ChatIntakeFormActivity.this).getText().toString());
                    feedBackMap.put("partnerdob", getPartnerDobEdit(ChatIntakeFormActivity.this).getText().toString().trim());
                    feedBackMap.put("partnertimeofbirth", getPartnerTimeEdit(ChatIntakeFormActivity.this).getText().toString().trim());
                    addr = "";
                    if (!getPartnerCityField(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                        addr = addr + getPartnerCityField(ChatIntakeFormActivity.this).getText().toString();
                    }
                    if (!getPartnerStateField(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                        addr = addr + "," + getPartnerStateField(ChatIntakeFormActivity.this).getText().toString();
                    }
                    if (!getPartnerCountryField(ChatIntakeFormActivity.this).getText().toString().equalsIgnoreCase("")) {
                        addr = addr + "," + getPartnerCountryField(ChatIntakeFormActivity.this).getText().toString();
                    }
                    feedBackMap.put("partnerplaceofbirth", addr);
                    if (isAutocompleteMode(ChatIntakeFormActivity.this)) {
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
                    } else if (isFromSearch(ChatIntakeFormActivity.this)) {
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
                    if (getPartnerBirthDetailId(ChatIntakeFormActivity.this) != -1) {
                        feedBackMap.put("partnerBirthDetailId", String.valueOf(getPartnerBirthDetailId(ChatIntakeFormActivity.this)));
                    }
                } else {
                    feedBackMap.put("partnername", "");
                    feedBackMap.put("partnerdob", "");
                    feedBackMap.put("partnertimeofbirth", "");
                    feedBackMap.put("partnerplaceofbirth", "");
                    feedBackMap.put("partnerAddress", "");
                    feedBackMap.put("partnerLat", "");
                    feedBackMap.put("partnerLon", "");
                }
                // Same handling of indexes 0 and 17 as in submitIntakeForm, but the area, marital
                // status and occupation are sent in every flow.
                if (getProblemIndex(ChatIntakeFormActivity.this) == 0) {
                    setProblemArea(ChatIntakeFormActivity.this, "");
                } else if (getProblemIndex(ChatIntakeFormActivity.this) == 17) {
                    setProblemArea(ChatIntakeFormActivity.this, getProblemField(ChatIntakeFormActivity.this).getText().toString());
                }
                feedBackMap.put("problemarea", getProblemArea(ChatIntakeFormActivity.this));
                feedBackMap.put("maritialStatus", getMaritalValue(ChatIntakeFormActivity.this));
                feedBackMap.put("occupation", getOccupationField(ChatIntakeFormActivity.this).getText().toString().trim());
                feedBackMap.put("chatVersion", "v2");
                feedBackMap.put("appVersionUser", getAppVersion(ChatIntakeFormActivity.this));
                feedBackMap.put("appId", "" + AppConstants.APP_ID);
                feedBackMap.put("businessId", "" + AppConstants.BUSINESS_ID);
                if (AppConstants.DEBUG) {
                    feedBackMap.toString();
                }
                return feedBackMap;
            }
        };
        // Same 60-second timeout and default retries as the main submission.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);
    }
    private String pendingText;
    private EditText dateInput;
    private LinearLayout parentLayout;
    private AppCompatAutoCompleteTextView partnerAddressField;

    static AppCompatAutoCompleteTextView getAltPlaceInput(ChatIntakeFormActivity activity) {
        return activity.altPlaceInput;
    }

    /**
     * Returns partnerAddressField, which is the spin_partner autocomplete, not altPlaceInput.
     */
    static AppCompatAutoCompleteTextView getPartnerPlaceInput(ChatIntakeFormActivity activity) {
        return activity.partnerAddressField;
    }

    /**
     * kundliRecyclerView is the same view as recySearchKulli, the own-details carousel.
     */
    static RecyclerView getKundliRecyclerView(ChatIntakeFormActivity activity) {
        return activity.kundliRecyclerView;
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
     * Returns callRecordingAllowed. The field has no initializer, so it is null until
     * assigned, and callers that unbox it must handle null.
     */
    static Boolean getCallRecordingAllowed(ChatIntakeFormActivity activity) {
        return activity.callRecordingAllowed;
    }

    /**
     * Posts to HAS_GST_URL with the user id in the query and no body. A "success" status shows
     * logout_message and logs the user out through Utilities.logoutUser; any other status, a parse
     * failure or a network error leaves the screen as it is.
     */
    private void checkGstStatus() {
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
                headers.put("Authorization", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.token_string, ""));
                headers.put("id", "" + getPrefs(ChatIntakeFormActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPrefs(ChatIntakeFormActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.language, ""));
                return headers;
            }

        };
        // Zero retries: the request goes once, with a 60-second timeout.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);
    }


    /**
     * Handles a tap in the partner carousel. It clears every check mark, then either empties the
     * partner fields for the "+" entry or copies the picked chart into them, and checks the tapped
     * entry. Any exception, such as a position outside kundliList, is swallowed.
     */
    private void selectKundli(int position) {
        try {
            for (int i = 0; i < kundliList.size(); i++) {
                ((Datum) kundliList.get(i)).setChecked(false);
            }
            // The "+" entry (id -1) empties the partner name, date and time and, depending on the
            // place mode, the partner place; the new GoogleAddressModel it stores is empty but
            // non-null.
            if (((Datum) kundliList.get(position)).getId() == -1) {
                cityInput.setText("");
                dateInput.setText("");
                contactEditText.setText("");
                if (dialogDismissed2) {
                    partnerAddressField.setText("");
                    partnerAddress = new GoogleAddressModel();
                } else if (isFromSearch) {
                    altPlaceInput.setText("");
                    altPartnerAddress = new GoogleAddressModel();
                }
                ((Datum) kundliList.get(position)).setChecked(true);
                kundliCarouselAdapter.notifyDataSetChanged();
                return;
            }

            // Picking a saved chart clears the partner's unknown-time state: isValid goes false
            // and the box (emailCheckBox, the same view as gs) is unchecked, which fires its
            // listener and pushes an "uncheck" event if it was checked.
            kundliSelected = true;
            isValid = false;
            emailCheckBox.setChecked(false);
            Utilities.trackCleverTapPosition(cleverTapApi, "Kundali_selection_carousel_click", position);
            Utilities.logFirebasePosition(analytics, position, "Kundali_selection_carousel_click");
            Utilities.trackAdjustEvent(ChatIntakeFormActivity.this, "8m066b");
            endTime = ((Datum) kundliList.get(position)).getId();
            // The chart stores numbers, so "5-3-1990" and "22:30" are built first and then
            // converted to the form's "05-March-1990" and "10:30 PM".
            String fullDate = ((Datum) kundliList.get(position)).getDay() + "-" + ((Datum) kundliList.get(position)).getMonth() + "-" + ((Datum) kundliList.get(position)).getYear();
            String fullTime = ((Datum) kundliList.get(position)).getHour() + ":" + ((Datum) kundliList.get(position)).getMin();
            // cityInput is the partner name box (partnerName_edt), so the chart's name lands
            // there.
            cityInput.setText(((Datum) kundliList.get(position)).getName());
//        DOB Format as expected (month name on intake form)
            fullDate = convertDateFormat(fullDate, "dd-MM-yyyy", "dd-MMMM-yyyy");
            fullTime = convertDateFormat(fullTime, "HH:mm", "hh:mm a");
            // dateInput is the partner date box. This writes the dashed form, while
            // showPartnerDatePicker writes the spaced "dd MMMM yyyy" form.
            dateInput.setText(fullDate);
            contactEditText.setText(fullTime);
            if (dialogDismissed2) {
                partnerAddressField.setText(((Datum) kundliList.get(position)).getPlace());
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


    private EditText dayEdit;

    private Spinner genderSpinner;
    private LinearLayout containerLayout;
    private String appVersion;

    private CheckBox birthTimeUnknownCheckBox;
    private boolean birthTimeUnknown;
    private RecyclerView kundliRecyclerView;

    private boolean isFromChatConfirmation;


    /**
     * Handles a tap in the own-details carousel. The "+" entry (id -1) empties the own fields,
     * unchecks both gender radios and resets the problem and marital spinners; any other entry
     * copies its name, gender, date, time, place and tzone into the form. Exceptions are
     * swallowed.
     */
    private void fillFormFromKundli(int position) {

        try {

            for (int i = 0; i < kundliEntries.size(); i++) {
                kundliEntries.get(i).setChecked(Boolean.FALSE);
            }
            // id -1 clears the form

            if (kundliEntries.get(position).getId() == -1L) {

                nameField.setText("");
                dateField.setText("");
                birthTimeField.setText("");
                genderGroup.clearCheck();

                // genderSpinner is the problem-area spinner and countrySpinner the marital-status
                // spinner, so both go back to their prompt rows; dayEdit is the occupation box.
                genderSpinner.setSelection(0);

                countrySpinner.setSelection(0);
                dayEdit.setText("");

                if (dialogDismissed2) {
                    placeField.setText("");
                    userAddress = new GoogleAddressModel();
                } else if (isFromSearch) {
                    addressAutoComplete.setText("");
                    altBirthAddress = new GoogleAddressModel();

                }

                kundliEntries.get(position).setChecked(true);
                kundliAdapter.notifyDataSetChanged();


                return;

            } else {


                // The -2 entry is the form's own data added in edit mode, so picking it refills
                // the form without marking a saved chart as chosen or sending the selection
                // events.
                if (kundliEntries.get(position).getId() != -2) {


                    kundliSelected = true;

                    Utilities.trackAdjustEvent(this, "8m066b");
                    Utilities.trackCleverTapPosition(cleverTapApi, "Kundali_selection_carousel_click", position);
                    Utilities.logFirebasePosition(analytics, position, "Kundali_selection_carousel_click");

                    ownBirthTimestamp = kundliEntries.get(position).getId();
                }


                nameField.setText(kundliEntries.get(position).getName());


                // A gender other than male or female leaves the radios as they were.
                if (kundliEntries.get(position).getGender().equalsIgnoreCase("male"))
                    maleRadio.setChecked(true);
                else if (kundliEntries.get(position).getGender().equalsIgnoreCase("female"))
                    femaleRadio.setChecked(true);

                String dateString = kundliEntries.get(position).getDay() + "-" + kundliEntries.get(position).getMonth() + "-" + kundliEntries.get(position).getYear();
                String timeString = kundliEntries.get(position).getHour() + ":" + kundliEntries.get(position).getMin();
                String dateTimeCombined = dateString;

                dateString = convertDateFormat(dateTimeCombined, "dd-MM-yyyy", "dd-MMMM-yyyy");
                timeString = convertDateFormat(timeString, "HH:mm", "hh:mm a");

                dateField.setText(dateString);
                birthTimeField.setText(timeString);


                // Unchecking cb fires onOwnBirthTimeUnknownChanged with false, which only pushes
                // an "uncheck" event, so the flag itself is cleared directly here.
                birthTimeUnknown = false;
                birthTimeUnknownCheckBox.setChecked(false);

                // In the all-places mode the place text is set first because the autocomplete's
                // text watcher nulls userAddress on every change; creating the model afterwards
                // keeps it.
                if (dialogDismissed2) {
                    placeField.setText(kundliEntries.get(position).getPlace());
                    userAddress = new GoogleAddressModel();
                    userAddress.setLat(kundliEntries.get(position).getLat());
                    userAddress.setLon(kundliEntries.get(position).getLon());

                } else if (isFromSearch) {
                    addressAutoComplete.setText(kundliEntries.get(position).getPlace());
                    altBirthAddress = new GoogleAddressModel();
                    altBirthAddress.setLat(kundliEntries.get(position).getLat());
                    altBirthAddress.setLon(kundliEntries.get(position).getLon());

                }
                kundliEntries.get(position).setChecked(Boolean.TRUE);


                genderSpinner.setSelection(0);
                countrySpinner.setSelection(0);
                dayEdit.setText("");
                // tzone becomes the tzOffSet sent with the form; the -2 card carries -1.0.
                timezoneOffset = kundliEntries.get(position).getTzone();

                kundliAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

            e.toString();
        }


    }

    static EditText getContactEditText(ChatIntakeFormActivity activity) {
        return activity.contactEditText;
    }


    /**
     * The order is fixed: a missing GCM id is asked about first. The intake popup appears only when
     * accessPermissionState is -1 and the session is neither free nor opened from the chat
     * confirmation. Every other case submits directly.
     */
    private void proceed() {

        if (!hasGcmId) {
            showChatPermissionDialog();
        } else if (accessPermissionState == -1 && !freeSession && !isFromChatConfirmation) {

            showIntakePopup();
        } else
            submitIntakeForm();
    }

    static CleverTapAPI getCleverTapApi(ChatIntakeFormActivity activity) {
        return activity.cleverTapApi;
    }

    static ScrollView getFormScroll(ChatIntakeFormActivity activity) {
        return activity.formScroll;
    }

    static String getConsultantName(ChatIntakeFormActivity activity) {
        return activity.consultantName;
    }

    static String getAmPmText(ChatIntakeFormActivity activity) {
        return activity.amPmText;
    }

    /**
     * Asks CHAT_TOKEN_URL for a token for the saved intake form chatId without naming a consultant
     * (isSuggested=true). On success it opens ChatAstrologerlistActivity with the returned id and
     * pushes the start events; a non-success status shows the server's reason as a short toast.
     */
    private void startSuggestedChatRequest(long chatId) {


        String sourceInfo = "";
        // Optional query parts are built only when they have a value; getListParam and source are
        // URL-encoded, and an encoding failure is rethrown as a RuntimeException.
        if (lastResultCode != -1)
            sourceInfo = "&sourceConsultantListPosition=" + lastResultCode;

        String getListParamInfo = "";
        if (!getListParam.isEmpty()) {
            try {
                getListParamInfo = "&getListParam=" + URLEncoder.encode("" + getListParam, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        String consultantListTypeInfo = "";
        if (!source.isEmpty()) {
            try {
                consultantListTypeInfo = "&sourceConsultantListType=" + URLEncoder.encode(source, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }


        // Without a fixed session, the type is rewritten: "Emergency" in any letter case becomes
        // EMERGENCY and anything else becomes NORMAL, and an empty fixedSessionId parameter is
        // still sent. A fixed session id forces FIXED and carries the id.
        String fixedSessionIdInfo = "&fixedSessionId=";
        if (fixedSessionId == -1) {
            if (chatType.equalsIgnoreCase("Emergency"))
                chatType = "EMERGENCY";
            else
                chatType = "NORMAL";
        } else {
            chatType = "FIXED";
            fixedSessionIdInfo = "&fixedSessionId=" + fixedSessionId;
        }


        LoaderDialogHelper.showLoader(ChatIntakeFormActivity.this, getResources().getString(R.string.please_wait));

        String url = null;
        try {
            // cancelLast, appVersion and isOfferV3 are appended unencoded. consultantListData and
            // timeZoneId are encoded and must not be null. timeZoneId is sent as the timezone
            // parameter.
            url = AppConstants.CHAT_TOKEN_URL + "?chatIntakeFormId=" + URLEncoder.encode("" + chatId, "UTF-8") + "&userId=" + URLEncoder.encode("" + prefs.getLong("id", -1L), "UTF-8")
                    + "&tokenType=" + URLEncoder.encode("CHAT", "UTF-8") + "&cancelLast=" + cancelLast
                    + "&isSuggested=true"
                    + "&appVersionUser=" + appVersion + "&isOfferV3=" + isOfferV3 + "&isPo=" + "false" + "&consultantListData=" + URLEncoder.encode(consultantListData, "UTF-8")
                    + "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8")
                    + "&timezone=" + URLEncoder.encode(timeZoneId, "UTF-8") + "&chatType=" + URLEncoder.encode(chatType, "UTF-8") + consultantListTypeInfo + sourceInfo + getListParamInfo + fixedSessionIdInfo;
            url = url + "&isClientSocketCompatible=" + URLEncoder.encode("true", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String tag = AppConstants.REQUEST_TAG;
        StringRequest strReq3 = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equalsIgnoreCase("success")) {
                                JSONObject dataObj = new JSONObject(obj.getString("data"));


                                Utilities.logFirebaseConsultantType(analytics, "chat", "chat_start", consultantName);
                                Utilities.trackCleverTapId(cleverTapApi, "chat_start", consultantName);
                                Utilities.trackAdjustId("i6gtfl", consultantName);
                                // five_min_tips is reset to false in preferences on every
                                // successful start.
                                getPrefs(ChatIntakeFormActivity.this).edit().putBoolean("five_min_tips", false).apply();


                                // From the teldetra profile, the task is cleared and the list
                                // starts fresh. Otherwise every activity in this affinity is
                                // finished. Both paths open the list with "from" equal to 2.
                                if (entryPoint == 2) {
                                    Intent intent = new Intent(ChatIntakeFormActivity.this, ChatAstrologerlistActivity.class);
                                    // CLEAR_TASK together with NEW_TASK starts the chat list as
                                    // the only activity of a fresh task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("from", entryPoint);
                                    intent.putExtra("id", dataObj.getLong("id"));
                                    startActivity(intent);
                                    finish();
                                } else {
                                    new StringBuilder().append(dataObj.getLong("id")).append("");
                                    cleverTapApi.pushEvent("Chat_start_list");
                                    Utilities.trackAdjustEvent(ChatIntakeFormActivity.this, "g1zqj3");
                                    Utilities.logFirebaseContentOnly(analytics, ChatIntakeFormActivity.this, "Chat", "Chat_start_list");
                                    Intent intent = new Intent(ChatIntakeFormActivity.this, ChatAstrologerlistActivity.class);
                                    intent.putExtra("id", dataObj.getLong("id"));
                                    intent.putExtra("from", 2);
                                    startActivity(intent);
                                    finishAffinity();
                                }

                                // Finishing the activity does not end this callback, so this
                                // payload is still built and pushed after the chat list has been
                                // started.
                                HashMap<String, Object> payloadMap = new HashMap<>();
                                payloadMap.put("Type", "Chat");


                                if (entryPoint == 2)
                                    payloadMap.put("Source", "Teldetra_Profile_chat");

                                else
                                    payloadMap.put("Source", "Chat_list");

                                payloadMap.put("Categories", "");

                                // Dont_know_birth reports the own unknown-time flag, and is_PO is
                                // sent as 1 in this request.
                                if (getOwnBirthUnknown(ChatIntakeFormActivity.this))
                                    payloadMap.put("Dont_know_birth", 1);
                                else
                                    payloadMap.put("Dont_know_birth", 0);

                                payloadMap.put("is_PO", 1);

                                if (getPartnerFlag(ChatIntakeFormActivity.this))
                                    payloadMap.put("is_SO", 1);
                                else
                                    payloadMap.put("is_SO", 0);


                                // Teldetra details are reported only when the launching intent
                                // carries "teldetra_details"; otherwise placeholder names are
                                // sent.
                                if (getIntent().hasExtra("teldetra_details")) {
                                    payloadMap.put("Teldetra_name", getTeldetra(ChatIntakeFormActivity.this).getName());
                                    payloadMap.put("Astrolgoer_pic", AppConstants.IMAGE_BASE_URL + getTeldetra(ChatIntakeFormActivity.this).getPicId());
                                    payloadMap.put("Astrolgoer_Id", getTeldetra(ChatIntakeFormActivity.this).getConsultantId());
                                } else {
                                    payloadMap.put("Teldetra_name", "random_teldetra");
                                    payloadMap.put("Astrolgoer_pic", "random_teldetra_pic");

                                }

                                cleverTapApi.pushEvent("intake_form_submit", payloadMap);

                                if (entryPoint == 2)
                                    Utilities.trackAdjustTypeSource("6ptgau", "Chat", "Teldetra_Profile_chat");
                                else
                                    Utilities.trackAdjustTypeSource("6ptgau", "Chat", "Chat_list");

                            } else {
                                Utilities.showShortToast(ChatIntakeFormActivity.this, obj.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }

                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                LoaderDialogHelper.dismissLoader();


            }
        }) {


            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap<>();
                headers.put("Authorization", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + getPrefs(ChatIntakeFormActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", "" + getPrefs(ChatIntakeFormActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", "" + getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }

        };

        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq3.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(strReq3);


    }


    /**
     * Requests a chat token for the chosen teldetra, who must not be null. It sends
     * isToApplyDPMO from applyDpmo and always reports is_SO as 0.
     */
    private void startChatRequest(long chatId) {

        String sourceInfo = "";
        if (lastResultCode != -1)
            sourceInfo = "&sourceConsultantListPosition=" + lastResultCode;

        String getListParamInfo = "";
        if (!getListParam.isEmpty()) {
            try {
                getListParamInfo = "&getListParam=" + URLEncoder.encode("" + getListParam, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        String consultantListTypeInfo = "";
        if (!source.isEmpty()) {
            try {
                consultantListTypeInfo = "&sourceConsultantListType=" + URLEncoder.encode(source, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }


        String fixedSessionIdInfo = "&fixedSessionId=";
        if (fixedSessionId == -1) {
            if (chatType.equalsIgnoreCase("Emergency"))
                chatType = "EMERGENCY";
            else
                chatType = "NORMAL";
        } else {
            chatType = "FIXED";
            fixedSessionIdInfo = "&fixedSessionId=" + fixedSessionId;
        }

        LoaderDialogHelper.showLoader(ChatIntakeFormActivity.this, getResources().getString(R.string.please_wait));


        String url = null;
        try {
            // Same URL as the suggested request, plus consultantId taken from teldetra and
            // isToApplyDPMO from applyDpmo, and without isSuggested.
            url = AppConstants.CHAT_TOKEN_URL + "?chatIntakeFormId=" + URLEncoder.encode("" + chatId, "UTF-8") + "&userId=" + URLEncoder.encode("" + prefs.getLong("id", -1L), "UTF-8")
                    + "&consultantId=" + URLEncoder.encode("" + teldetra.getConsultantId(), "UTF-8") + "&tokenType=" + URLEncoder.encode("CHAT", "UTF-8") + "&cancelLast=" + cancelLast
                    + "&appVersionUser=" + appVersion + "&isOfferV3=" + isOfferV3 + "&isPo=" + "false" + "&isToApplyDPMO=" + applyDpmo + "&consultantListData=" + URLEncoder.encode(consultantListData, "UTF-8")
                    + "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8")
                    + "&timezone=" + URLEncoder.encode(timeZoneId, "UTF-8") + "&chatType=" + URLEncoder.encode(chatType, "UTF-8") + consultantListTypeInfo + sourceInfo + getListParamInfo + fixedSessionIdInfo;
            url = url + "&isClientSocketCompatible=" + URLEncoder.encode("true", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringRequest strReq3 = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equalsIgnoreCase("success")) {
                                JSONObject dataObj = new JSONObject(obj.getString("data"));

                                Utilities.logFirebaseConsultantType(analytics, "chat", "chat_start", consultantName);
                                Utilities.trackCleverTapId(cleverTapApi, "chat_start", consultantName);
                                Utilities.trackAdjustId("i6gtfl", consultantName);
                                getPrefs(ChatIntakeFormActivity.this).edit().putBoolean("five_min_tips", false).apply();

                                if (entryPoint == 2) {
                                    Intent intent = new Intent(ChatIntakeFormActivity.this, ChatAstrologerlistActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("from", entryPoint);
                                    intent.putExtra("id", dataObj.getLong("id"));
                                    startActivity(intent);
                                    finish();
                                } else {

                                    cleverTapApi.pushEvent("Chat_start_list");
                                    cleverTapApi.pushEvent("Chat_start_list");
                                    Utilities.logFirebaseContentOnly(analytics, ChatIntakeFormActivity.this, "Chat", "Chat_start_list");
                                    Intent intent = new Intent(ChatIntakeFormActivity.this, ChatAstrologerlistActivity.class);
                                    intent.putExtra("id", dataObj.getLong("id"));
                                    intent.putExtra("from", 2);
                                    startActivity(intent);
                                    finishAffinity();
                                }

                                HashMap<String, Object> payloadMap = new HashMap<>();
                                payloadMap.put("Type", "Chat");
                                if (entryPoint == 2)
                                    payloadMap.put("Source", "Teldetra_Profile_chat");

                                else
                                    payloadMap.put("Source", "Chat_list");

                                payloadMap.put("Categories", "");


                                if (getOwnBirthUnknown(ChatIntakeFormActivity.this))
                                    payloadMap.put("Dont_know_birth", 1);
                                else
                                    payloadMap.put("Dont_know_birth", 0);

                                payloadMap.put("is_PO", 1);
                                payloadMap.put("is_SO", 0);


                                if (getIntent().hasExtra("teldetra_details")) {
                                    payloadMap.put("Teldetra_name", getTeldetra(ChatIntakeFormActivity.this).getName());
                                    payloadMap.put("Astrolgoer_pic", AppConstants.IMAGE_BASE_URL + getTeldetra(ChatIntakeFormActivity.this).getPicId());
                                    payloadMap.put("Astrolgoer_Id", getTeldetra(ChatIntakeFormActivity.this).getConsultantId());
                                } else {
                                    payloadMap.put("Teldetra_name", "random_teldetra");
                                    payloadMap.put("Astrolgoer_pic", "random_teldetra_pic");

                                }

                                cleverTapApi.pushEvent("intake_form_submit", payloadMap);


                                if (entryPoint == 2)
                                    Utilities.trackAdjustTypeSource("6ptgau", "Chat", "Teldetra_Profile_chat");
                                else
                                    Utilities.trackAdjustTypeSource("6ptgau", "Chat", "Chat_list");

                            } else {
                                Utilities.showShortToast(ChatIntakeFormActivity.this, obj.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                LoaderDialogHelper.dismissLoader();

            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap<>();

                headers.put("Authorization", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + getPrefs(ChatIntakeFormActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", "" + getPrefs(ChatIntakeFormActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", "" + getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }

        };

        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq3.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(strReq3);

    }

    static Context getAppContext(ChatIntakeFormActivity activity) {
        return activity.appContext;
    }

    static int getProblemIndex(ChatIntakeFormActivity activity) {
        return activity.problemIndex;
    }

    static String getCountryCodeWithPlus(ChatIntakeFormActivity activity) {
        return activity.countryCodeWithPlus;
    }

    static SharedPreferences getPrefs(ChatIntakeFormActivity activity) {
        return activity.prefs;
    }



    private String time;
    private GoogleAnalytics intakeState;

    private EditText otherPartnerEdit;
    private EditText additionalInfoEdit;
    private EditText otherProblemEdit;

    // Loads the saved intake details of the user and fills the form with them.
    private void loadIntakeData() {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        // GET with type=CALLING, called from onCreate instead of fetchChatIntakeForm when the last
        // recorded activity was "Call". It fills the same views as setValues, but the own city
        // goes into the place autocomplete, and this method does not load the kundli carousels.
        String u1 = AppConstants.INTAKE_DETAILS_URL + "?userId=" + prefs.getLong("id", -1) + "&appVersion=" + Utilities.getAppVersionName(this) + "&appId=" +
                AppConstants.APP_ID + "&type=CALLING";

        Utilities.printLog("url", u1);
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, u1.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                LoaderDialogHelper.dismissLoader();


                try {
                    JSONObject responseObject = new JSONObject(result);
                    if (responseObject.getString("status").equalsIgnoreCase("success")) {
                        // The preference date "05 March 1990" is reformatted to "05-March-1990",
                        // the form's date format; this runs when hasDob is TRUE or the form is not
                        // in edit mode.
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
                                getBirthDateField(ChatIntakeFormActivity.this).setText(birthDate);
                            }
                        }

                        // A missing or null isAccessPermissionGiven gives -1, the state in which
                        // proceed shows the permissions sheet.
                        if (responseObject.has("isAccessPermissionGiven") && !responseObject.isNull("isAccessPermissionGiven")) {
                            if (responseObject.getBoolean("isAccessPermissionGiven")) {
                                setPermissionState(ChatIntakeFormActivity.this, 1);
                            } else {
                                setPermissionState(ChatIntakeFormActivity.this, 0);
                            }
                        } else {
                            setPermissionState(ChatIntakeFormActivity.this, -1);
                        }

                        getFirstNameEdit(ChatIntakeFormActivity.this).setText(getPrefs(ChatIntakeFormActivity.this).getString("user_name", ""));
                        getLastNameEdit(ChatIntakeFormActivity.this).setText(getPrefs(ChatIntakeFormActivity.this).getString("user_last_name", ""));

                        try{
                            // The preference holds a code such as "+91", and Integer.parseInt
                            // accepts the leading plus sign, so the picker is set for code 91.
                            getCountryCodePicker(ChatIntakeFormActivity.this).setCountryForPhoneCode(Integer.parseInt(getPrefs(ChatIntakeFormActivity.this).getString("verified_ncounty_code", "+91")));

                        }catch (NumberFormatException e){
                            // the picker keeps its current country
                        }
                        getPhoneEdit(ChatIntakeFormActivity.this).setText(getPrefs(ChatIntakeFormActivity.this).getString("verified_number", ""));

                        // data arrives as a JSON string inside the envelope and is parsed again;
                        // by this point the names, country code and phone have already been set
                        // from preferences.
                        JSONObject jsonObject = new JSONObject(responseObject.getString("data"));


                        // A non-empty server name wins; an empty one falls back to the "user_name"
                        // preference; a missing one clears the box when that preference is the
                        // literal "user" and uses the preference otherwise.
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

                        if (jsonObject.has("lastName") && !jsonObject.isNull("lastName")) {
                            if (jsonObject.getString("lastName").equalsIgnoreCase("")) {
                                getLastNameEdit(ChatIntakeFormActivity.this).setText(getPrefs(ChatIntakeFormActivity.this).getString("user_last_name", ""));
                            } else {
                                getLastNameEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("lastName"));
                            }
                        } else {
                            // A missing lastName clears the box, while an empty one keeps the
                            // preference value.
                            getLastNameEdit(ChatIntakeFormActivity.this).setText("");
                        }

                        if (jsonObject.has("gender") && !jsonObject.isNull("gender")) {
                            setGender(ChatIntakeFormActivity.this, jsonObject.getString("gender"));
                        } else {
                            setGender(ChatIntakeFormActivity.this, "");
                        }
                        if (jsonObject.has("tzOffSet") && !jsonObject.isNull("tzOffSet")) {
                            double tzOffSet = jsonObject.getDouble("tzOffSet");
                            setTimezoneOffset(ChatIntakeFormActivity.this, tzOffSet);
                        }
                        if (getGender(ChatIntakeFormActivity.this).equalsIgnoreCase("male")) {
                            getMaleRadio(ChatIntakeFormActivity.this).performClick();
                        } else if (getGender(ChatIntakeFormActivity.this).equalsIgnoreCase("female")) {
                            getFemaleRadio(ChatIntakeFormActivity.this).performClick();
                        }
                        if (jsonObject.has("dob") && !jsonObject.isNull("dob")) {
                            // "dob" holds the date and, optionally, the time separated by a comma
                            List<String> dob = Arrays.asList(jsonObject.getString("dob").split(","));
                            if (dob.size() > 0) {
                                getBirthDateField(ChatIntakeFormActivity.this).setText(dob.get(0));
                                SimpleDateFormat df = new SimpleDateFormat("dd-MMMM-yyyy");
                                Date date;
                                try {
                                    date = df.parse(getBirthDateField(ChatIntakeFormActivity.this).getText().toString());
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
                            getBirthDateField(ChatIntakeFormActivity.this).setText("");
                        }
                        // getString throws JSONException when "placeOfBirth" is missing. The catch
                        // then ends loading without setIntakeApiHit, and every field after this point
                        // stays unfilled. "Pune, Maharashtra, India" fills city, state and
                        // country. Two parts fill city and country but leave the state as it is.
                        // Parts past the third are ignored.
                        List<String> placeValues = Arrays.asList(jsonObject.getString("placeOfBirth").split(","));
                        if (placeValues.size() > 2) {
                            // The place autocomplete's text watcher clears the state and country
                            // boxes and userAddress whenever its text changes, so state and
                            // country are written after it; with only two parts the state box
                            // therefore ends up empty.
                            getPlaceField(ChatIntakeFormActivity.this).setText(placeValues.get(0).trim());
                            getStateField(ChatIntakeFormActivity.this).setText(placeValues.get(1).trim());
                            getCountryField(ChatIntakeFormActivity.this).setText(placeValues.get(2).trim());
                        } else if (placeValues.size() == 2) {
                            getPlaceField(ChatIntakeFormActivity.this).setText(placeValues.get(0).trim());
                            getCountryField(ChatIntakeFormActivity.this).setText(placeValues.get(1).trim());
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
                        // The partner date is parsed with "dd MMMM yyyy", the form
                        // showPartnerDatePicker writes; a date in another form still goes into the
                        // box but is not parsed.
                        if (jsonObject.has("partnerdob") && !jsonObject.isNull("partnerdob")) {
                            if (!jsonObject.getString("partnerdob").equalsIgnoreCase("")) {
                                getPartnerDobEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("partnerdob"));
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
                        if (jsonObject.has("partnertimeofbirth") && !jsonObject.isNull("partnertimeofbirth")) {
                            if (!jsonObject.getString("partnertimeofbirth").equalsIgnoreCase("")) {
                                new StringBuilder().append("getParams: ").append(jsonObject.getString("partnertimeofbirth"));
                                getPartnerTimeEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("partnertimeofbirth"));
                            }

                        }

                        // getString throws when "partnerplaceofbirth" is absent, and the
                        // JSONException catch then ends the fill here. The parts are not trimmed.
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
                            getComplaintEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("comment"));

                        }
                        if (jsonObject.has("occupation") && !jsonObject.isNull("occupation")) {
                            getOccupationEdit(ChatIntakeFormActivity.this).setText(jsonObject.getString("occupation"));

                        }
                        if (jsonObject.has("maritialStatus") && !jsonObject.isNull("maritialStatus")) {
                            setMaritalStatus(ChatIntakeFormActivity.this, jsonObject.getString("maritialStatus"));

                        }
                        // Marital status maps to spinner rows 1 to 5 by comparing it with the same
                        // localized strings the spinner lists; an unmatched value leaves the
                        // current row.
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
                        // Problem areas map to rows 1 to 17 of the problem spinner in the order
                        // onCreate filled the list.
                        if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase("")) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(0);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.carrer_and_business_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(1);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.marriage_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(2);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.love_and_relationship_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(3);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.wealth_and_property_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(4);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.education_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(5);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.legal_matters_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(6);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.child_name_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(7);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.business_name_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(8);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.gem_stone_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(9);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.commodity_trading_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(10);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.match_making_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(11);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.birth_time_rectification_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(12);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.name_correction_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(13);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.travel_abroad_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(14);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.remedy_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(15);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.health_consultation_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(16);
                        } else if (getProblemArea(ChatIntakeFormActivity.this).equalsIgnoreCase(getResources().getString(R.string.others_drop_down))) {
                            getSpinner(ChatIntakeFormActivity.this).setSelection(17);
                        } else {
                            // an unlisted problem area is shown as free text under "others"
                            getOtherQuestionField(ChatIntakeFormActivity.this).setText(getProblemArea(ChatIntakeFormActivity.this));
                            getSpinner(ChatIntakeFormActivity.this).setSelection(17);
                        }



                        // In the address-search mode the own address text goes into
                        // autoCompleteTextView_api and the partner's into spin_partner.
                        // userAddress is created only when both coordinates are present and
                        // non-zero, while partnerAddress is always replaced, with whichever
                        // coordinates exist.
                        if (isFromSearch(ChatIntakeFormActivity.this)) {
                            if (jsonObject.has("address") && !jsonObject.isNull("address")) {
                                getPlaceFieldAlt(ChatIntakeFormActivity.this).setText(jsonObject.getString("address"));

                            }
                            if (jsonObject.has("partnerAddress") && !jsonObject.isNull("partnerAddress")) {
                                getPartnerPlaceInput(ChatIntakeFormActivity.this).setText(jsonObject.getString("partnerAddress"));

                            }

                            if (jsonObject.has("lat") && !jsonObject.isNull("lat")
                                    && jsonObject.has("lon") && !jsonObject.isNull("lon")
                                    && jsonObject.getDouble("lat") != 0 && jsonObject.getDouble("lon") != 0
                            ) {
                                userAddress = new GoogleAddressModel();
                                userAddress.setLat(jsonObject.getDouble("lat"));
                                userAddress.setLon(jsonObject.getDouble("lon"));

                            }

                            partnerAddress = new GoogleAddressModel();
                            if (jsonObject.has("partnerLat") && !jsonObject.isNull("partnerLat")) {
                                partnerAddress.setLat(jsonObject.getDouble("partnerLat"));

                            }
                            if (jsonObject.has("partnerLon") && !jsonObject.isNull("partnerLon")) {
                                partnerAddress.setLon(jsonObject.getDouble("partnerLon"));

                            }

                        } else {
                            if (isFromSearch(ChatIntakeFormActivity.this)) {
                                double lat1 = 0, lon1 = 0;

                                if (jsonObject.has("lat") && !jsonObject.isNull("lat")
                                        && jsonObject.has("lon") && !jsonObject.isNull("lon")
                                        && jsonObject.getDouble("lat") != 0 && jsonObject.getDouble("lon") != 0
                                ) {
                                    lat1 = jsonObject.getDouble("lat");
                                    lon1 = jsonObject.getDouble("lon");
                                }
                                if (lat1 != 0 && lon1 != 0
                                ) {


                                    if (jsonObject.has("address") && !jsonObject.isNull("address")) {
                                        getOtherPlaceField(ChatIntakeFormActivity.this).setText(jsonObject.getString("address"));
                                        altBirthAddress = new GoogleAddressModel();
                                        altBirthAddress.setLat(jsonObject.getDouble("lat"));
                                        altBirthAddress.setLon(jsonObject.getDouble("lon"));

                                    }

                                }

                                lat1 = 0;
                                lon1 = 0;
                                if (jsonObject.has("partnerLat") && !jsonObject.isNull("partnerLat")) {
                                    lat1 = jsonObject.getDouble("partnerLat");


                                }
                                if (jsonObject.has("partnerLon") && !jsonObject.isNull("partnerLon")) {
                                    lon1 = jsonObject.getDouble("partnerLon");

                                }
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





                        // isintakeApiHit records that a successful intake response was applied to
                        // the form.
                        setIntakeApiHit(ChatIntakeFormActivity.this, true);
                        finishLoading(ChatIntakeFormActivity.this);
                    } else {


                        LoaderDialogHelper.dismissLoader();

                        finishLoading(ChatIntakeFormActivity.this);
                        Utilities.showToast(ChatIntakeFormActivity.this, "Something went wrong");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    finishLoading(ChatIntakeFormActivity.this);
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the loader is dismissed here. finishLoading and setIntakeApiHit are not
                // called, and the user sees no message.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("Authorization", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                params.put("id", "" + getPrefs(ChatIntakeFormActivity.this).getLong("id", -1));

                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", getPrefs(ChatIntakeFormActivity.this).getString("app_version", ""));
                params.put("Accept-Language", getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return params;
            }
        };
        // Sent once, with a 60-second timeout and no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    private EditText birthStateField;
    private CheckBox checkBox;
    private LinearLayout kundliHeader;
    private Consultant consultant;

    static CountryCodePicker getCountryCodePicker(ChatIntakeFormActivity activity) {
        return activity.countryCodePicker;
    }

    static Spinner getGenderSpinner(ChatIntakeFormActivity activity) {
        return activity.genderSpinner;
    }

    /**
     * GET of the saved chat intake form (type=CHAT). setValues handles the body and dismisses the
     * loader; an error only dismisses the loader, so on that path the kundli carousels are not
     * loaded.
     */
    private void fetchChatIntakeForm() {

        LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        String url = AppConstants.INTAKE_FORM_URL + "?userId=" + prefs.getLong("id", -1) + "&appVersion=" + Utilities.getAppVersionName(ChatIntakeFormActivity.this) + "&appId=" + AppConstants.APP_ID + "&type=CHAT";
        Utilities.logDebug("url", url);
        ChatIntakeFormActivity activity = this;

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url.trim(), response1 -> activity.setValues(response1), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", ChatIntakeFormActivity.getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                params.put("id", "" + ChatIntakeFormActivity.getPrefs(ChatIntakeFormActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", ChatIntakeFormActivity.getPrefs(ChatIntakeFormActivity.this).getString("app_version", ""));
                params.put("Accept-Language", ChatIntakeFormActivity.getPrefs(ChatIntakeFormActivity.this).getString(AppConstants.LANGUAGE, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);

    }

    static EditText getDateField(ChatIntakeFormActivity activity) {
        return activity.dateField;
    }

    /**
     * Builds the own-details carousel: the "+" entry, the current form as a -2 card in edit mode,
     * then the saved charts from the server, and it also starts the partner carousel through
     * loadSecondaryKundliList. The Retrofit call is created before the local cards are added but
     * runs only on subscribe, so the server charts come after them.
     */
    private void loadPrimaryKundliList() {
        // Free sessions, the suggested flow and users without the IS_GC_CONNECTED flag get no
        // carousels.
        if (freeSession || fromPo || !isConnected) {
            kundliLayout.setVisibility(View.GONE);
            kundliOptionsLayout.setVisibility(View.GONE);
            return;
        }

        Datum data = new Datum();
        data.setName("+");
        data.setId(-1L);
        if (!isEditMode) {
            // The "+" card shows as selected only for a new form; in edit mode the -2 card added
            // by addKundliEntry carries the check instead.
            data.setChecked(true);
        }

        kundliEntries.add(data);
        Observable<KundliSortedList> observable = apiService.get_kundli_sorted_list_intake(
                prefs.getString(AppConstants.AUTH_TOKEN, ""),
                String.valueOf(userId),
                String.valueOf(userId),
                0,
                20,
                this.birthDetailId,
                true, false
        );

        if (isEditMode) {
            addKundliEntry();
        }

        // kundliOptionsLayout was pointed at kundliLayout in populateFormFromIntent, so the
        // partner-checkbox test below decides the final visibility of this same layout.
        kundliLayout.setVisibility(View.VISIBLE);
        if (isPartnerDetailsChecked()) {
            kundliOptionsLayout.setVisibility(View.VISIBLE);
        } else {
            kundliOptionsLayout.setVisibility(View.GONE);
        }

        loadSecondaryKundliList();
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<KundliSortedList>() {
                    @Override
                    public void onNext(KundliSortedList photoResponse) {
                        handleResponse(photoResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(KundliSortedList photoResponse) {
                        if (photoResponse.getStatus().equalsIgnoreCase("success")) {
                            if (photoResponse.getData() != null) {
                                if (photoResponse.getData().size() > 0 || ChatIntakeFormActivity.getKundliEntries(ChatIntakeFormActivity.this).size() > 0) {

                                    for (int i = 0; i < photoResponse.getData().size(); i++) {
                                        // A server chart is pre-checked when its id equals the
                                        // response's birthDetailId.
                                        boolean isChecked = photoResponse.getBirthDetailId() == photoResponse.getData().get(i).getId();
                                        Datum data = new Datum(photoResponse.getData().get(i).getCreationTime(), photoResponse.getData().get(i).getYear(), photoResponse.getData().get(i).getLon(), photoResponse.getData().get(i).getGender(), photoResponse.getData().get(i).getUpdationTime(), photoResponse.getData().get(i).getUserId(), photoResponse.getData().get(i).getMin(), photoResponse.getData().get(i).getMonth(), photoResponse.getData().get(i).getHour(), photoResponse.getData().get(i).getName(), photoResponse.getData().get(i).getId(), photoResponse.getData().get(i).getPlace(), photoResponse.getData().get(i).getTzone(), photoResponse.getData().get(i).getDay(), photoResponse.getData().get(i).getLat(), isChecked);
                                        ChatIntakeFormActivity.getKundliEntries(ChatIntakeFormActivity.this).add(data);
                                    }

                                    ChatIntakeFormActivity.getKundliListAdapter(ChatIntakeFormActivity.this).notifyDataSetChanged();
                                    ChatIntakeFormActivity.getKundliRecyclerView(ChatIntakeFormActivity.this).setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (photoResponse.getReason() != null) {
                            Toast.makeText(ChatIntakeFormActivity.this, photoResponse.getReason(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        disposables.add(disposable);
    }

    static double getTimezoneOffset(ChatIntakeFormActivity activity) {
        return activity.timezoneOffset;
    }

    /**
     * Same flow for the partner carousel, with the last two flags of get_kundli_sorted_list_intake
     * given as false and true and the results going into kundliList and kundliCarouselAdapter.
     */
    private void loadSecondaryKundliList() {
        Observable<KundliSortedList> observable = apiService.get_kundli_sorted_list_intake(
                prefs.getString(AppConstants.AUTH_TOKEN, ""),
                String.valueOf(userId),
                String.valueOf(userId),
                0,
                20,
                this.birthDetailId,
                false,
                true
        );

        Datum data = new Datum();
        data.setName("+");
        data.setId(-1L);

        if (!isEditMode) {
            data.setChecked(true);
        }
        kundliList.add(data);

        if (isPartnerDetailsChecked()) {
            kundliOptionsLayout.setVisibility(View.VISIBLE);
        } else {
            kundliOptionsLayout.setVisibility(View.GONE);
        }

        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<KundliSortedList>() {
                    @Override
                    public void onNext(KundliSortedList photoResponse) {
                        handleResponse(photoResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(KundliSortedList photoResponse) {
                        if (photoResponse.getStatus().equalsIgnoreCase("success")) {
                            if (photoResponse.getData() != null) {
                                if (photoResponse.getData().size() > 0 || ChatIntakeFormActivity.getKundliList(ChatIntakeFormActivity.this).size() > 0) {

                                    for (int i = 0; i < photoResponse.getData().size(); i++) {
                                        boolean isChecked = photoResponse.getBirthDetailId() == photoResponse.getData().get(i).getId();
                                        Datum data = new Datum(photoResponse.getData().get(i).getCreationTime(), photoResponse.getData().get(i).getYear(), photoResponse.getData().get(i).getLon(), photoResponse.getData().get(i).getGender(), photoResponse.getData().get(i).getUpdationTime(), photoResponse.getData().get(i).getUserId(), photoResponse.getData().get(i).getMin(), photoResponse.getData().get(i).getMonth(), photoResponse.getData().get(i).getHour(), photoResponse.getData().get(i).getName(), photoResponse.getData().get(i).getId(), photoResponse.getData().get(i).getPlace(), photoResponse.getData().get(i).getTzone(), photoResponse.getData().get(i).getDay(), photoResponse.getData().get(i).getLat(), isChecked);
                                        ChatIntakeFormActivity.getKundliList(ChatIntakeFormActivity.this).add(data);
                                    }

                                    ChatIntakeFormActivity.getKundliCarouselAdapter(ChatIntakeFormActivity.this).notifyDataSetChanged();
                                    ChatIntakeFormActivity.getRecyclerView(ChatIntakeFormActivity.this).setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (photoResponse.getReason() != null) {
                            Toast.makeText(ChatIntakeFormActivity.this, photoResponse.getReason(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        disposables.add(disposable);
    }

    static EditText getAddressEdit(ChatIntakeFormActivity activity) {
        return activity.addressEdit;
    }

    static CheckBox getCheckBox(ChatIntakeFormActivity activity) {
        return activity.checkBox;
    }

    static Consultant getConsultant(ChatIntakeFormActivity activity) {
        return activity.consultant;
    }

    /**
     * Loads the stored consultant-access permissions and copies each non-null value into the state
     * the sheet reads: access given into accessPermissionState (TRUE gives 1, anything else -1),
     * snip into ownPermission, call recording into callRecordingAllowed, chat visibility into
     * familyPermission and image download into imageDownloadAllowed. It runs alongside the
     * intake-details request, which also sets accessPermissionState, so the later answer decides.
     */
    private void fetchIntakePermissions() {
        Observable<IntakePermissons> observable = intakePermissionsObservable = apiService.get_intake_permissions(
                String.valueOf(prefs.getLong("id", -1)),
                prefs.getString(AppConstants.AUTH_TOKEN, ""),
                AppConstants.APP_ID, AppConstants.BUSINESS_ID
        );

        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<IntakePermissons>() {
                    @Override
                    public void onNext(IntakePermissons response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, so the constructor's defaults stay in place.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResponse(IntakePermissons response) {
                        Gson gson = new Gson();
                        String strResponse = gson.toJson(response);

                        if (response.getStatus().equalsIgnoreCase("success")) {
                            if (response.getData() != null) {
                                if (response.getData().getAccessPermissionGivenByUser() != null) {
                                    ChatIntakeFormActivity.setAccessPermissionGivenByUser(ChatIntakeFormActivity.this, response.getData().getAccessPermissionGivenByUser());
                                }
                                if (response.getData().getIsSnipAllowedToConsultant() != null) {
                                    ChatIntakeFormActivity.setSnipAllowedToConsultant(ChatIntakeFormActivity.this, response.getData().getIsSnipAllowedToConsultant());
                                }
                                if (response.getData().getCallRecordingAccessToConsultant() != null) {
                                    ChatIntakeFormActivity.setCallRecordingAllowed(ChatIntakeFormActivity.this, response.getData().getCallRecordingAccessToConsultant());
                                }
                                if (response.getData().getChatVisibilityAllowedToConsultant() != null) {
                                    ChatIntakeFormActivity.setChatVisibilityAllowedToConsultant(ChatIntakeFormActivity.this, response.getData().getChatVisibilityAllowedToConsultant());
                                }
                                if (response.getData().getImageDownloadAllowedToConsultant() != null) {
                                    ChatIntakeFormActivity.setImageDownloadAllowedToConsultant(ChatIntakeFormActivity.this, response.getData().getImageDownloadAllowedToConsultant());
                                }
                            }
                        } else if (response.getReason() != null) {
                            Toast.makeText(ChatIntakeFormActivity.this, response.getReason(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        disposables.add(disposable);
    }

    static boolean isFromPo(ChatIntakeFormActivity activity) {
        return activity.fromPo;
    }

    static long getUserId(ChatIntakeFormActivity activity) {
        return activity.userId;
    }


    private EditText phoneET;
    private String selChatId;
    private CleverTapAPI mCleverTapDefaultInstance;
    private Calendar partnerCalendar;
    private CheckBox chkTerms;
    private TextView registrationBtn;
    private RecyclerView recySearchKulli;
    private RecyclerView rvRecentlySearchedPartner;
    private int profileDiff;
    private EditText complaint_edt;
    private EditText partnerTimeBirth_edt;
    private IntakeKundliAdapter intakeKundliAdapter;
    private IntakeKundliAdapter intakeKundliAdapter2;
    private RadioButton radioButton_male;
    private WrapContentLinearLayoutManager linearLayoutManagerChat;
    private RadioButton radioButton_female;
    private Spinner edtMartialStatus;
    private EditText concern_edt;
    private LinearLayout partner_details_ll;
    private TextView maritalTV;
    private LinearLayout linear_partner_details_option;
    private TextView matitalLine;
    private CheckBox checkBox_partnerDeatils;
    private TextView occupationTV;
    private TextView tocTV;
    private TextView comment_count;
    private TextView lastname_TV;
    private ImageView message_iv;
    private EditText city_edt;
    private TextView tvConsern;
    private TextView nameTV;
    private EditText time_birth_edt;
    private String selConversationId;
    private Calendar newCalendar;
    private Spinner concernSpinner;
    private TextView comment_heading;
    private TextInputLayout nameTIL;
    private TextInputLayout pOTIL;
    private TextView toolBarTV;
    private TextInputLayout pOcTIL;
    LinearLayoutManager linearLayoutManager;
    private RadioGroup radiogroupSex;
    private EditText state_edt;
    private EditText partnerName_edt;
    private EditText partnerCity_edt;
    private EditText partnerCountry_edt;
    LinearLayoutManager linearLayoutManagerPartner;
    private EditText nameET;
    private EditText country_edt;
    private EditText partnerDOb_edt;
    private EditText partnerState_edt;
    private ImageView backImage;
    private AppCompatAutoCompleteTextView AllItemsautoComplete;
    private EditText lastnameET;
    public GoogleAddressModel googleAddressModel;
    private LinearLayout phoneNumberLL;
    private final List<String> martialStatusList = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String intakeApiHit = "";
    private String msg = "";
    private String heading = "";
    private boolean dialogShown = false;
    private String countryCodePick = "";
    private int alertStatus = -2;
    private Boolean dontShow = false;
    private long chatId = -1;
    private boolean showAddressSearch;
    private String mchatType;
    private boolean chatFree;
    private boolean madhyamaOfferV3;
    private Boolean chatEnd;
    private Boolean statusBtn;
    private boolean isintakeApiHit;

    /**
     * Reads chatFree, madhyamaOfferV3, mchatType, chatId, entryPoint, fromPo, applyDpmo,
     * dialogDismissed2, isFromSearch and timeZoneId, so all of them must be set before this runs. The content
     * view must already be inflated for the findViewById calls to resolve.
     */
    private void populateFormFromIntent() {
        // With a teldetra extra, the open event carries its name, picture URL and id, and its type
        // is Free, SO, Fixed Session or mchatType, tested in that order.
        if (getIntent().hasExtra("teldetra_details")) {
            teldetra = (Consultant) getIntent().getSerializableExtra("teldetra_details");
            HashMap<String, Object> chatPropMap = new HashMap<>();
            if (chatFree) {
                chatPropMap.put("type", "Free");
            } else if (madhyamaOfferV3) {
                chatPropMap.put("type", "SO");
            } else {
                if (chatId != -1) {
                    chatPropMap.put("type", "Fixed Session");
                } else {
                    chatPropMap.put("type", mchatType);
                }
            }
            if (entryPoint == 2) {
                chatPropMap.put("Source", "ChatList");
            } else {
                chatPropMap.put("Source", "profile");
            }
            chatPropMap.put("Teldetra_name", teldetra.getName());
            chatPropMap.put("Astrolgoer_pic", AppConstants.IMAGE_BASE_URL + teldetra.getPicId());
            chatPropMap.put("Astrolgoer_Id", teldetra.getConsultantId());
            mCleverTapDefaultInstance.pushEvent("Intake_form_open", chatPropMap);
            Bundle bundle = new Bundle();
            // The Facebook bundle tests the same order but has no Fixed Session case.
            if (chatFree) {
                bundle.putString("type", "Free");
            } else if (madhyamaOfferV3) {
                bundle.putString("type", "SO");
            } else {
                bundle.putString("type", mchatType);
            }
            if (entryPoint == 2) {
                bundle.putString("Source", "ChatList");
            } else {
                chatPropMap.put("Source", "profile");
                bundle.putString("Source", "profile");
            }
            bundle.putString("Teldetra_name", teldetra.getName());
            bundle.putString("Astrolgoer_pic", AppConstants.IMAGE_BASE_URL + teldetra.getPicId());
            bundle.putLong("Astrolgoer_Id", teldetra.getConsultantId());

            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("Intake_form_open", bundle);
            Utilities.trackAdjustEvent(this, "du6i2b");
        } else {
            // Without an teldetra extra, fixed placeholder names are logged. CleverTap always
            // gets type Free here, while Facebook gets mchatType under madhyamaOfferV3 and "Offer"
            // otherwise.
            HashMap<String, Object> chatPropMap = new HashMap<>();
            chatPropMap.put("type", "Free");
            if (entryPoint == 2)
                chatPropMap.put("Source", "ChatList");
            else
                chatPropMap.put("Source", "profile");
            chatPropMap.put("Teldetra_name", "random_teldetra");
            chatPropMap.put("Astrolgoer_pic", "random_teldetra_pic");
            mCleverTapDefaultInstance.pushEvent("Intake_form_open", chatPropMap);
            Bundle bundle = new Bundle();
            if (madhyamaOfferV3)
                bundle.putString("type", mchatType);
            else
                bundle.putString("type", "Offer");
            if (entryPoint == 2)
                bundle.putString("Source", "ChatList");
            else {
                chatPropMap.put("Source", "profile");
                bundle.putString("Source", "profile");
            }
            bundle.putString("Teldetra_name", "random_teldetra");
            bundle.putString("Astrolgoer_pic", "random_teldetra_pic");

            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("Intake_form_open", bundle);
            Utilities.trackAdjustEvent(this, "du6i2b");
        }
        // A true isWaitListJoined extra makes both chat-token requests send cancelLast=true.
        if(getIntent().hasExtra("isWaitListJoined")){
            cancelLast= getIntent().getExtras().getBoolean("isWaitListJoined");
        }
        complaint_edt = (EditText) findViewById(R.id.questionET);
        comment_heading = (TextView) findViewById(R.id.comment_heading);
        comment_count = (TextView) findViewById(R.id.comment_count);
        if(madhyamaOfferV3){
            complaint_edt.setVisibility(View.GONE);
            comment_heading.setVisibility(View.GONE);
            comment_count.setVisibility(View.GONE);
        }else {
            complaint_edt.setVisibility(View.GONE);
            comment_heading.setVisibility(View.GONE);
            comment_count.setVisibility(View.GONE);
        }
        time_birth_edt = (EditText) findViewById(R.id.TimeBirthET);
        city_edt = (EditText) findViewById(R.id.city_name);
        state_edt = (EditText) findViewById(R.id.state_name);
        country_edt = (EditText) findViewById(R.id.country_name);
        nameET = (EditText) findViewById(R.id.nameET);
        lastnameET = (EditText) findViewById(R.id.lastnameET);
        phoneET = (EditText) findViewById(R.id.phoneET);
        lastname_TV=(TextView)findViewById(R.id.lastname_TV);
        tvConsern=(TextView)findViewById(R.id.tvConsern);
        nameTV=(TextView)findViewById(R.id.nameTV);
        maritalTV=(TextView)findViewById(R.id.maritalTV);
        matitalLine=(TextView)findViewById(R.id.matitalLine);
        occupationTV=(TextView)findViewById(R.id.occupationTV);
        tocTV=(TextView)findViewById(R.id.tocTV);
        phoneNumberLL=(LinearLayout)findViewById(R.id.phoneNumberLL);
        recySearchKulli = (RecyclerView) findViewById(R.id.rvRecentlySearched);
        rvRecentlySearchedPartner = (RecyclerView) findViewById(R.id.rvRecentlySearchedPartner);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recySearchKulli.setLayoutManager(linearLayoutManager);
        // Both carousels are horizontal lists backed by the activity's own lists, and taps come
        // back to this activity, which implements IntakeKundliAdapter.OnClickListener.
        intakeKundliAdapter = new IntakeKundliAdapter(this, kundliEntries, ChatIntakeFormActivity.this,true);
        recySearchKulli.setAdapter(intakeKundliAdapter);

        linearLayoutManagerPartner = new LinearLayoutManager(this);
        linearLayoutManagerPartner.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecentlySearchedPartner.setLayoutManager(linearLayoutManagerPartner);
        intakeKundliAdapter2 = new IntakeKundliAdapter(this, kundliList, ChatIntakeFormActivity.this,false);
        rvRecentlySearchedPartner.setAdapter(intakeKundliAdapter2);
        linearLayoutManagerChat = new WrapContentLinearLayoutManager(this);
        linearLayoutManagerChat.setOrientation(LinearLayoutManager.VERTICAL);
        time_birth_edt.setOnClickListener(this);
        partnerName_edt = (EditText) findViewById(R.id.partneNnameET);
        partnerDOb_edt = (EditText) findViewById(R.id.pdobET);
        partnerTimeBirth_edt = (EditText) findViewById(R.id.pTimeBirthET);
        partnerCity_edt = (EditText) findViewById(R.id.pcity_name);
        partnerState_edt = (EditText) findViewById(R.id.pstate_name);
        partnerCountry_edt = (EditText) findViewById(R.id.pcountry_name);
        partnerDOb_edt.setOnClickListener(this);
        partnerTimeBirth_edt.setOnClickListener(this);
        linear_partner_details_option = (LinearLayout) findViewById(R.id.partner_details_option);
        // Partner details cannot be added in the madhyamaOfferV3 or applyDpmo flows, since their
        // checkbox row is hidden.
        if (madhyamaOfferV3 || applyDpmo) {
            linear_partner_details_option.setVisibility(View.GONE);
        } else {
            linear_partner_details_option.setVisibility(View.VISIBLE);
        }
        checkBox_partnerDeatils = (CheckBox) findViewById(R.id.partner_details_checkbox);
        checkBox_partnerDeatils.setOnClickListener(this);
        // The activity is the TextWatcher for the comment box; its onTextChanged keeps the "n/140"
        // counter.
        complaint_edt.addTextChangedListener(this);
        message_iv = (ImageView) findViewById(R.id.message_iv);
        message_iv.setVisibility(View.GONE);
        message_iv.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.notification_iv);
        backImage.setVisibility(View.GONE);
        backImage.setOnClickListener(this);
        comment_count.setText("0/140");
        newCalendar = Calendar.getInstance();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBarTV = (TextView) findViewById(R.id.toolbarTV);
        toolBarTV.setText(getResources().getString(R.string.chat_intake_form_heading));
        registrationBtn = (TextView) findViewById(R.id.registrationBtn);
        registrationBtn.setOnClickListener(this);
        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));
        // When fromPo is false, teldetra must be set, because its name is appended to the button
        // label.
        if(fromPo) {
            registrationBtn.setText(getResources().getString(R.string.start_chat));
        }else {
            registrationBtn.setText(getResources().getString(R.string.start_chat_with) + teldetra.getName());
        }
        radiogroupSex = (RadioGroup) findViewById(R.id.radioSex);
        partner_details_ll = (LinearLayout) findViewById(R.id.partner_details_ll);
        radioButton_male = (RadioButton) findViewById(R.id.radioMale);
        radioButton_male.setOnClickListener(this);
        radioButton_female = (RadioButton) findViewById(R.id.radioFemale);
        radioButton_female.setOnClickListener(this);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.country_code_picker);
        // countryCodePick starts from the picker's initial selection and follows every later
        // change through the listener below.
        countryCodePick = countryCodePicker.getSelectedCountryCodeWithPlus();
        // timeZoneId holds a timezone id here and must be non-null. For "Asia/Calcutta" the picker
        // is locked to its default country.
        if(timeZoneId.equalsIgnoreCase("Asia/Calcutta")){
            countryCodePicker.showArrow(false);
            countryCodePicker.setCcpClickable(false);
        }else {
            countryCodePicker.setCcpClickable(true);
            countryCodePicker.showArrow(true);
        }
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCodePick = countryCodePicker.getSelectedCountryCodeWithPlus();
            }
        });
        // Row order matters: setValues, loadIntakeData and onItemSelected address these entries by
        // index 0 to 5.
        martialStatusList.add(getResources().getString(R.string.select_martial_status_drop_down));
        martialStatusList.add(getResources().getString(R.string.single_drop_down));
        martialStatusList.add(getResources().getString(R.string.married_drop_down));
        martialStatusList.add(getResources().getString(R.string.divorced_drop_down));
        martialStatusList.add(getResources().getString(R.string.separated_drop_down));
        martialStatusList.add(getResources().getString(R.string.widowed_drop_down));
        edtMartialStatus = (Spinner) findViewById(R.id.marital_spinner);
        concern_edt=(EditText)findViewById(R.id.occupationET);
        // The form's parts reach the same views and services under these names.
        nameField = nameET;
        firstNameInput = nameET;
        lastNameEditText = lastnameET;
        // contactEditText is the partner time box, dateField is et (the own date box), dateInput
        // is the partner date box, and cityInput is the partner name box.
        contactEditText = partnerTimeBirth_edt;
        dateField = et;
        dateInput = partnerDOb_edt;
        birthTimeField = time_birth_edt;
        cityInput = partnerName_edt;
        // ageEdit, birthStateField and addressEdit are the own city, state and country boxes,
        // which setValues fills from the split placeOfBirth.
        ageEdit = city_edt;
        birthStateField = state_edt;
        addressEdit = country_edt;
        genderGroup = radiogroupSex;
        maleRadio = radioButton_male;
        femaleRadio = radioButton_female;
        AllItemsautoComplete = autoCompleteTextView;
        placeField = autoCompleteTextView;
        addressAutoComplete = autoCompleteTextView_api;
        altPlaceInput = autoCompleteTextView_partner;
        agreeCheckBox = checkBox_partnerDeatils;
        partnerPlaceField = autoCompleteTextView_partner;
        partnerAddressField = spin_partner;
        partnerBirthPlaceField = partnerCity_edt;
        partnerNameField = partnerName_edt;
        dobLayout = partner_details_ll;
        emailInputLayout = partnerPobStateLayout;
        otherPartnerEdit = partnerCity_edt;
        nameTIL = tl;
        pOTIL = til;
        pOcTIL = pobCountryLayout;
        // genderSpinner and concernSpinner both refer to the problem-area spinner, countrySpinner
        // to the marital-status spinner, and dayEdit to the occupation box.
        genderSpinner = spinner;
        concernSpinner = spinner;
        countrySpinner = edtMartialStatus;
        dayEdit = concern_edt;
        commentInput = complaint_edt;
        commentField = complaint_edt;
        charCountView = comment_count;
        formScroll = scrollView;
        // birthTimeUnknownCheckBox is cb, the own unknown-time box; bookingCheckBox and checkBox
        // are the English and Hindi boxes, whose listeners in onCreate change each other's
        // selected state.
        birthTimeUnknownCheckBox = cb;
        bookingCheckBox = enCheckBox;
        checkBox = hindiCheckBox;
        kundliRecycler = recySearchKulli;
        kundliRecyclerView = recySearchKulli;
        partnerRecentSearchRecycler = rvRecentlySearchedPartner;
        firstLayoutManager = linearLayoutManager;
        partnerLayoutManager = linearLayoutManagerPartner;
        kundliAdapter = intakeKundliAdapter;
        kundliCarouselAdapter = intakeKundliAdapter2;
        kundliOptionsLayout = kundliLayout;
        // Every alias above reads a field that onCreate assigned before calling this method (et,
        // cb, tl, til, spinner and the autocompletes), so calling it earlier would leave these
        // aliases null.
        appContext = this;
        consultant = teldetra;
        edtMartialStatus.setOnItemSelectedListener(this);
        ArrayAdapter<String> martialStatusSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, martialStatusList);
        martialStatusSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        edtMartialStatus.setAdapter(martialStatusSpinnerAdapter);
        // There are three mutually exclusive place-of-birth modes, as the submit validation reads
        // them. dialogDismissed2 shows the all-items autocomplete only. isFromSearch shows the
        // address autocomplete only. Otherwise the three separate input layouts are shown.
        if (dialogDismissed2) {
            AllItemsautoComplete.setVisibility(View.VISIBLE);
            addressAutoComplete.setVisibility(View.GONE);
            nameTIL.setVisibility(View.GONE);
            pOTIL.setVisibility(View.GONE);
            pOcTIL.setVisibility(View.GONE);
        } else {
            if (isFromSearch) {
                AllItemsautoComplete.setVisibility(View.GONE);
                nameTIL.setVisibility(View.GONE);
                pOTIL.setVisibility(View.GONE);
                pOcTIL.setVisibility(View.GONE);
                addressAutoComplete.setVisibility(View.VISIBLE);
            }else {
                addressAutoComplete.setVisibility(View.GONE);
                AllItemsautoComplete.setVisibility(View.GONE);
                nameTIL.setVisibility(View.VISIBLE);
                pOTIL.setVisibility(View.VISIBLE);
                pOcTIL.setVisibility(View.VISIBLE);
            }
        }
        // Free, suggested and DPMO flows hide marital status, occupation, topic of concern, phone
        // and last name, and relabel the name field.
        if (chatFree||fromPo||applyDpmo) {
            edtMartialStatus.setVisibility(View.GONE);
            concern_edt.setVisibility(View.GONE);
            concernSpinner.setVisibility(View.GONE);
            maritalTV.setVisibility(View.GONE);
            occupationTV.setVisibility(View.GONE);
            tocTV.setVisibility(View.GONE);
            matitalLine.setVisibility(View.GONE);
            phoneNumberLL.setVisibility(View.GONE);
            lastname_TV.setVisibility(View.GONE);
            lastnameET.setVisibility(View.GONE);
            tvConsern.setVisibility(View.GONE);
            nameTV.setText(getResources().getString(R.string.name_address));
        }
    }


    /**
     * Asks whether the server holds a push id for this user. Only a success body with a false
     * hasGcmId sets the field false; a missing value or a non-success status sets it true, and
     * network or parse errors leave it unchanged.
     */
    private void fetchGcmStatus() {
        String url = AppConstants.GCM_STATUS_URL  + "?userId=" + prefs.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest reactionRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject reader = new JSONObject(response);
                            String prefApiKey = AppConstants.IS_RELEASE ?
                                    "" : prefs.getString("gcm_id", "");
                            if (reader.getString("status").equalsIgnoreCase("success")) {
                                JSONObject data = new JSONObject(reader.getString("data"));
                                if (data.has("hasGcmId") && !data.isNull("hasGcmId")) {
                                    hasGcmId = data.getBoolean("hasGcmId");
                                } else {
                                    hasGcmId = true;
                                }
                                if (!AppConstants.IS_RELEASE) {
                                    String gcmStatusLog = hasGcmId + "";
                                }
                            } else {
                                hasGcmId = true;
                                if (!AppConstants.IS_RELEASE) {
                                    String gcmStatusLog = hasGcmId + "";
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", ""+ prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE, ""));
                return headers;
            }
        };
        // One attempt with a 60-second timeout.
        reactionRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1f));
        AppController.getInstance().addToRequestQueue(reactionRequest);

    }

    private boolean isPartnerDetailsChecked() {
        return checkBox_partnerDeatils.isChecked();
    }

    /**
     * Cancelling the age dialog only records that it was seen; the form stays unsent.
     */
    private void onDialogDismissClicked(Dialog dialog, View view) {
        dialogShown = true;
        dialog.dismiss();
    }
    private void onSubmitConfirmed(Dialog dialog, View view) {
        isintakeApiHit = true;
        if (alertStatus == -1 && !chatFree && !fromPo) {
            showIntakePopup();
        }else {
            submitIntakeForm();
        }
        dialog.dismiss();
    }
    private EditText birthPlaceInput;
    private EditText commentField;
    private EditText partnerBirthPlaceField;
    private String selectedText = "";
    private boolean isUserBelowEighteen, partnerBirthTimeUnknown;

    /**
     * Applies the saved chat intake form to the views, then loads the carousels. A success sets
     * isEditMode before loadPrimaryKundliList so the current form becomes a card; a non-success
     * status or any exception still loads the carousels, without edit mode.
     */
    private void setValues(String value) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject objectObj = new JSONObject(value);
            if (objectObj.getString("status").equalsIgnoreCase("success")) {
                if (freeSession || fromPo) {
                    // For free and suggested sessions the stored "05 March 1990" becomes
                    // "05-March-1990" in the date box before the server's dob, if any, replaces
                    // it.
                    if (!prefs.getString("intake_user_dob", "").equalsIgnoreCase("")) {
                        DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
                        Date date = dateFormat.parse(prefs.getString("intake_user_dob", ""));
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMMM-yyyy");
                        String userDobStr = sdf2.format(date);
                        dateField.setText(userDobStr);
                    }
                }

                nameField.setText(prefs.getString("user_name", ""));
                lastNameEditText.setText(prefs.getString("user_last_name", ""));
                try {
                    countryCodePicker.setCountryForPhoneCode(Integer.parseInt(prefs.getString("verified_ncounty_code", "+91")));
                } catch (NumberFormatException ignored) {

                }

                firstNameInput.setText(prefs.getString("verified_number", ""));

                // true gives 1 and false gives 0; a missing or null value gives -1, the state in
                // which proceed shows the permissions sheet.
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

                // Same name precedence as loadIntakeData: a non-empty server name, else the
                // preference, with the literal "user" cleared when the key is absent.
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
                // gender holds the server's "gender" value. performClick runs the radio's click
                // handling as if tapped. Any value other than male or female leaves both radios
                // untouched.
                if (addObj.has("gender") && !addObj.isNull("gender")) {
                    gender = addObj.getString("gender");
                } else {
                    gender = "";
                }
                if (gender.equalsIgnoreCase("male")) {
                    maleRadio.performClick();
                } else if (gender.equalsIgnoreCase("female")) {
                    femaleRadio.performClick();
                }
                // The own date is parsed into a new birthCalendar so the date picker reopens on
                // it; a parse failure keeps the text but not the calendar.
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

                // getString throws when placeOfBirth is absent, and the outer catch then loads the
                // carousels and dismisses the loader, leaving the later fields unfilled. Own parts
                // are trimmed, so "Pune, Maharashtra, India" fills city, state and country.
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

                // cityInput is the partner name box.
                if (addObj.has("partnername") && !addObj.isNull("partnername")) {
                    if (addObj.getString("partnername").equalsIgnoreCase("")) {
                        cityInput.setText("");
                    } else {
                        cityInput.setText(addObj.getString("partnername"));
                    }
                } else {
                    cityInput.setText("");
                }
                // The partner date goes into the box as sent, and parsing it with "dd MMMM yyyy"
                // moves partnerBirthCalendar so the partner picker opens there.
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

                // contactEditText is the partner time box.
                if (addObj.has("partnertimeofbirth") && !addObj.isNull("partnertimeofbirth")) {
                    if (!addObj.getString("partnertimeofbirth")
                            .equalsIgnoreCase("")) {
                        new StringBuilder().append("getParams: ").append(addObj.getString("partnertimeofbirth"))
                                .toString();
                        contactEditText.setText(addObj.getString("partnertimeofbirth"));
                    }
                }


                // Unlike the own birth place, these parts are not trimmed, so "Pune, Maharashtra"
                // puts " Maharashtra" with its leading space into partnerCountry_edt.
                List<String> partnerBirthPlaceArray = Arrays.asList(addObj.getString("partnerplaceofbirth")
                        .split(","));
                if (partnerBirthPlaceArray.size() > 2) {
                    partnerBirthPlaceField.setText(partnerBirthPlaceArray.get(0));
                    partnerState_edt.setText(partnerBirthPlaceArray.get(1));
                    partnerCountry_edt.setText(partnerBirthPlaceArray.get(2));
                } else if (partnerBirthPlaceArray.size() == 2) {
                    partnerBirthPlaceField.setText(partnerBirthPlaceArray.get(0));
                    partnerCountry_edt.setText(partnerBirthPlaceArray.get(1));
                } else if (partnerBirthPlaceArray.size() == 1) {
                    partnerBirthPlaceField.setText(partnerBirthPlaceArray.get(0));
                }

                if (addObj.has("comment") && !addObj.isNull("comment")) {
                    commentField.setText(addObj.getString("comment"));
                }

                if (addObj.has("occupation") && !addObj.isNull("occupation")) {
                    dayEdit.setText(addObj.getString("occupation"));
                }

                // maritalStatus keeps its previous value when the key is absent, and the index
                // lookup compares it with the localized spinner texts.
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

                // amPmText holds the problem area here and selects its row in the problem spinner,
                // which genderSpinner refers to.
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

                // The all-places mode writes the address texts into the two autocompletes;
                // userAddress is created only when both coordinates are present and non-zero,
                // while partnerAddress is always created.
                if (dialogDismissed2) {
                    if (addObj.has("address") && !addObj.isNull("address")) {
                        placeField.setText(addObj.getString("address"));
                    }
                    if (addObj.has("partnerAddress") && !addObj.isNull("partnerAddress")) {
                        partnerAddressField.setText(addObj.getString("partnerAddress"));
                    }

                    // The empty branch means a missing or zero coordinate leaves userAddress as it
                    // was.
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
                    // In the address-search mode an address text is used only together with
                    // non-zero coordinates, so the text and its model are set as a pair.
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

                // Set before loading the carousels, so the current form becomes the checked -2
                // card.
                isEditMode = true;

                loadPrimaryKundliList();

            } else {
                LoaderDialogHelper.dismissLoader();
                loadPrimaryKundliList();
                Utilities.showToast(this, "Something went wrong");
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadPrimaryKundliList();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * Checking the own unknown-time box sets the flag and feeds 12:00 into updateBirthTime, giving
     * "12:00 PM", the one time that keeps the flag set. Unchecking only pushes an analytics event,
     * and the time box keeps its text.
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
     * Partner counterpart using isValid as the flag; intakeFor is set first so that
     * updateBirthTime fills the partner time box.
     */
    private void onPartnerBirthTimeUnknownChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            isValid = true;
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
     * True for free, suggested and DPMO sessions, the flows that hide the extra fields.
     */
    private boolean isIntakeForSomeone() {
        return freeSession || fromPo || applyDpmo;
    }
    ImageView ownToggle,editImage,closeImage, friendToggle;
    private LinearLayout formLayout;

    /**
     * Bottom sheet for the four consultant-access toggles. Both buttons send the permissions and
     * then submit the form: OK sends the toggle values and cancel sends a skip. Each toggle flips
     * its state and swaps its drawable.
     */
    private void showIntakePopup() {
        // Create the BottomSheetDialog.
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);

        // Inflate the custom layout.
        View sheetView = getLayoutInflater().inflate(R.layout.intake_form_poup_text, null);

        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setDismissWithAnimation(true);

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
                // The permissions request is queued before the form; the two run independently, so
                // the form does not wait for the permissions answer.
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
                // getPendingFlag reads ownPermission with null counted as false.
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
                if (Boolean.TRUE.equals(ChatIntakeFormActivity.getImageDownloadAllowed(ChatIntakeFormActivity.this))) {
                    editImage.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_off));
                    ChatIntakeFormActivity.setImageDownloadAllowedToConsultant(ChatIntakeFormActivity.this, false);
                } else {
                    editImage.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_on));
                    ChatIntakeFormActivity.setImageDownloadAllowedToConsultant(ChatIntakeFormActivity.this, true);
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // familyPermission and callRecordingAllowed are unboxed here; they start TRUE, and
                // the permissions fetch writes only non-null values.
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
                if (ChatIntakeFormActivity.getCallRecordingAllowed(ChatIntakeFormActivity.this)) {
                    friendToggle.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_off));
                    ChatIntakeFormActivity.setCallRecordingAllowed(ChatIntakeFormActivity.this, false);
                } else {
                    friendToggle.setBackground(ContextCompat.getDrawable(ChatIntakeFormActivity.getAppContext(ChatIntakeFormActivity.this), R.drawable.chat_intake_toggle_on));
                    ChatIntakeFormActivity.setCallRecordingAllowed(ChatIntakeFormActivity.this, true);
                }
            }
        });

// Check if hasDob is true.
        if (hasDob != null && hasDob) {
            // Update ownToggle based on ownPermission.
            if (ownPermission != null) {
                // These paints happen only when hasDob is TRUE; otherwise every toggle keeps the
                // background from the layout while its state may still be on or off.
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

            // Update editImage (image download toggle) based on imageDownloadAllowed state.
            if (imageDownloadAllowed != null) {
                if (imageDownloadAllowed) {
                    editImage.setBackground(ContextCompat.getDrawable(appContext, R.drawable.chat_intake_toggle_on));
                } else {
                    editImage.setBackground(ContextCompat.getDrawable(this, R.drawable.chat_intake_toggle_off));
                }
            }

            // Update friendToggle based on callRecordingAllowed.
            if (callRecordingAllowed != null) {
                if (callRecordingAllowed) {
                    friendToggle.setBackground(ContextCompat.getDrawable(appContext, R.drawable.chat_intake_toggle_on));
                } else {
                    friendToggle.setBackground(ContextCompat.getDrawable(this, R.drawable.chat_intake_toggle_off));
                }
            }
        }


        // Show the dialog.
        bottomSheetDialog.show();
    }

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

    /**
     * Opens the partner date picker at partnerBirthCalendar with future dates blocked; the picked
     * date is stored in the shared calendar and in cachedText as, for example, "05 March 1990",
     * and then shown in the partner date box.
     */
    private void showPartnerDatePicker() {
        // The default locale is forced to English so the month names formatted below come out in
        // English.
        Locale.setDefault(new Locale("en"));
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = ChatIntakeFormActivity.getCalendar(ChatIntakeFormActivity.this);
                calendar.set(year, monthOfYear, dayOfMonth);

                Calendar timeCalendar = ChatIntakeFormActivity.getTimeCalendar(ChatIntakeFormActivity.this);
                timeCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                timeCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                timeCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
                cachedText = dateFormat.format(calendar.getTime());

                dateInput.setText(cachedText);
            }
        }, partnerBirthCalendar.get(Calendar.YEAR), partnerBirthCalendar.get(Calendar.MONTH), partnerBirthCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setSpinnersShown(true);
        // setMaxDate with the current time blocks future dates.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setCalendarViewShown(false);

        Window window = datePickerDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        datePickerDialog.show();
    }

    static Boolean getDialogDismissed2(ChatIntakeFormActivity activity) {
        return activity.dialogDismissed2;
    }

    static void setOwnPermission(ChatIntakeFormActivity activity, Boolean ownPermission) {
        activity.ownPermission = ownPermission;
    }
    /**
     * Own date picker, opened at birthCalendar; the picked date updates calendar and birthCalendar
     * and fills the own date box.
     */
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

                // Gives text such as "05-March-1990", stored through setDobText, while the field
                // is filled from getDobText.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                ChatIntakeFormActivity.setDobText(ChatIntakeFormActivity.this, dateFormat.format(calendar.getTime()));
                // A newly picked date clears dateChanged, so submitIntakeForm checks the age
                // again.
                dateChanged = false;
                ChatIntakeFormActivity.getBirthDateField(ChatIntakeFormActivity.this)
                        .setText(ChatIntakeFormActivity.getDobText(ChatIntakeFormActivity.this));
            }
        }, birthCalendar.get(Calendar.YEAR), birthCalendar.get(Calendar.MONTH), birthCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setSpinnersShown(true);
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

    /**
     * Copies the sheet's toggle states into the *Sent fields and posts them, or posts a skip. A
     * copy is taken only when its toggle view exists, which is after showIntakePopup has run.
     */
    private void sendIntakePermissions(boolean isSkip) {
        if(friendToggle!=null)
        {
            // callRecordingAllowed, familyPermission and ownPermission are unboxed here and must
            // be non-null; imageDownloadAllowed is compared with Boolean.TRUE.equals because it
            // starts null.
            if(callRecordingAllowed)
            {
                callRecordingAllowedSent=true;
            }
            else{
                callRecordingAllowedSent=false;
            }

        }
        if(editImage!=null)
        {
            if(Boolean.TRUE.equals(imageDownloadAllowed))
            {
                imageDownloadAllowedSent=true;
            }
            else{
                imageDownloadAllowedSent=false;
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
        chatVisibilityAllowedSent=true;
    }
    else{
        chatVisibilityAllowedSent=false;
    }

}
        // The skip call sends only the user ids and isSkip; the full call sends chat visibility,
        // image download, family and call recording in that argument order.
        if(isSkip)
        {
            intakePermissionsObservable = apiService.set_intake_permissions_with_skip(String.valueOf(prefs.getLong("id", -1)),
                    prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), isSkip,
                    AppConstants.REQUEST_SOURCE, AppConstants.REQUEST_VERSION);
        }
        else
        {
            intakePermissionsObservable = apiService.set_intake_permissions(String.valueOf(prefs.getLong("id", -1)),
                    prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)),chatVisibilityAllowedSent,imageDownloadAllowedSent,
                    familyPermissionSent,callRecordingAllowedSent, AppConstants.REQUEST_SOURCE, AppConstants.REQUEST_VERSION);
        }

        // Only a non-success status with a reason reaches the user, as a toast; errors are
        // printed.
        disposables.add((Disposable) intakePermissionsObservable.subscribeOn(Schedulers.io()) // Perform network request on IO thread
                .observeOn(AndroidSchedulers.mainThread()) // Observe the result on the main/UI thread
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object result) {
                        IntakePermissons intakePermissons1 = (IntakePermissons) result;
                        new Gson().toJson(intakePermissons1);
                        if(!intakePermissons1.getStatus().equalsIgnoreCase("success") && intakePermissons1.getReason()!=null)
                        {
                            Toast.makeText(ChatIntakeFormActivity.this, intakePermissons1.getReason(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Copies of the toggle states, made just before sending: own into chatVisibilityAllowedSent, family into
     * familyPermissionSent, friend into callRecordingAllowedSent.
     */
    private Boolean callRecordingAllowedSent, chatVisibilityAllowedSent;

    /**
     * Turns a 24-hour time into the form's text and fills the box intakeFor names. 0 becomes 12
     * AM, 12 stays 12 PM, and 13 to 23 drop by 12 and get PM, so (21, 5) gives "9:05 PM" and (0,
     * 30) gives "12:30 AM". Hours are not zero-padded, unlike the "hh:mm a" text convertDateFormat
     * produces for saved charts.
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
        if (intakeFor.equalsIgnoreCase("own")) {
            birthTimeField.setText(cityName2);
            new StringBuilder().append("getParams: ").append(cityName2);

            // An unknown time is recorded as 12:00 PM, and the check event is pushed on every call
            // while the flag is set.
            if (birthTimeUnknown) {
                HashMap<String, Object> chatIntakeClick = new HashMap<>();
                chatIntakeClick.put("Source", "chat");
                chatIntakeClick.put("click_type", "check");
                chatIntakeClick.put("Intake_type", "self");
                cleverTapApi.pushEvent("Dont_know_birth_click", chatIntakeClick);

                // The unknown-time flag is cleared only when the picked time differs from "12:00
                // PM"; that time leaves it set.
                if (!cityName2.equals("12:00 PM")) {
                    birthTimeUnknown = false;
                }
            } else {
                // When the flag is not set, the own unknown-time box is unchecked; if it was
                // checked, its listener fires and pushes a further uncheck event.
                HashMap<String, Object> chatIntakeClick = new HashMap<>();
                chatIntakeClick.put("Source", "chat");
                chatIntakeClick.put("click_type", "uncheck");
                chatIntakeClick.put("Intake_type", "self");
                cleverTapApi.pushEvent("Dont_know_birth_click", chatIntakeClick);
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
                if (!cityName2.equals("12:00 PM")) {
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

    static boolean checkIntakeForSomeone(ChatIntakeFormActivity activity) {
        return activity.isIntakeForSomeone();
    }

    static EditText getCommentInput(ChatIntakeFormActivity activity) {
        return activity.commentInput;
    }

    static void runShowIntakePopup(ChatIntakeFormActivity activity) {
        activity.showIntakePopup();
    }
    private LinearLayout dobLayout;
    private LinearLayout extraDetailsLayout;


    /**
     * Re-formats a date or time string between two SimpleDateFormat patterns in the default
     * locale: ("5-3-1990", "dd-MM-yyyy", "dd-MMMM-yyyy") gives "05-March-1990", and ("22:30",
     * "HH:mm", "hh:mm a") gives "10:30 PM". An unparsable input returns an empty string.
     */
    public String convertDateFormat(String dateMessage, String dateMessagePattern, String dateResultantPattern) {
        String convertedDate = "";
        DateFormat sdf = new SimpleDateFormat(dateMessagePattern);
        DateFormat messageDateFormat = new SimpleDateFormat(dateResultantPattern);
        try {
            Date date = sdf.parse(dateMessage);
            convertedDate = messageDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Requests POST_NOTIFICATIONS only on Android 13 and later, where it is a runtime permission;
     * the answer comes back to onRequestPermissionsResult with code 112, which calls proceed.
     */
    public void requestNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 112);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown by proceed when the server has no push id. "Proceed Anyway" moves on through one of
     * the two proceed helpers; the other button erases the app's data through
     * ActivityManager.clearApplicationUserData.
     */
    public void showChatPermissionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popop_gcm);
        Window window = dialog.getWindow();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
        TextView contentTxt = dialog.findViewById(com.razorpay.R.id.text);
        cancelBtn.setText("Proceed Anyway");
        contentTxt.setText(getResources().getString(R.string.not_received_chat_permission2));
        contentTxt.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));

        TextView okBtn = dialog.findViewById(R.id.submit_btn);
        okBtn.setText(getResources().getString(R.string.clear_data));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With alertStatus -1, no chat in progress and not the suggested flow, the form
                // goes on without touching the waitlist; otherwise cancelLast is set to true
                // before proceeding.
                if (getWaitListStatus(ChatIntakeFormActivity.this) == -1 && !isChatInProgress(ChatIntakeFormActivity.this) && !isFromPo(ChatIntakeFormActivity.this)) {
                    proceedWithoutWaitList(ChatIntakeFormActivity.this);
                } else {
                    proceedWithWaitList(ChatIntakeFormActivity.this);

                }

            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData();

            }

        });
        // The show call is wrapped so that a window error while the activity is closing is printed
        // instead of crashing.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens a 12-hour time picker at hour selectedIndex and minute colorIndex; timeSetListener
     * receives the result.
     */
    public void showTimePicker() {
        TimePickerDialog time =  new TimePickerDialog(this, R.style.DialogThemeTimer, timeSetListener, selectedIndex, colorIndex, false);



        time.show();
    }

    // When the selected item sits at an edge of the visible range, scroll one item further.
    @Override
    public void onItemSelected(int pos, Datum kundliSortedList, boolean isFirstRecycler) {
        if (isFirstRecycler) {
            fillFormFromKundli(pos);
            pageIndex = pos;
            if (kundliAdapter != null) {
                int totalitemCount = kundliAdapter.getItemCount();
                if (totalitemCount == 0 || pageIndex == 0 || pageIndex == (totalitemCount - 1)) {
                    return;
                }
                int lastVisibility = firstLayoutManager.findLastVisibleItemPosition();
                int firstVisibility = firstLayoutManager.findFirstVisibleItemPosition();

                int lastCompleteVisibility = firstLayoutManager.findLastCompletelyVisibleItemPosition();
                int firstCompleteVisibility = firstLayoutManager.findFirstCompletelyVisibleItemPosition();

                // Example: with 10 cards and cards 2 to 5 on screen, picking 5 scrolls to 6 and
                // picking 2 scrolls to 1, while a pick in the middle of the view does not scroll.
                if (pageIndex == (firstVisibility)) {
                    firstLayoutManager.smoothScrollToPosition(kundliRecycler, null, firstVisibility - 1);
                } else if (pageIndex == firstCompleteVisibility) {
                    firstLayoutManager.smoothScrollToPosition(kundliRecycler, null, firstCompleteVisibility - 1);
                } else if (pageIndex == lastVisibility) {
                    firstLayoutManager.smoothScrollToPosition(kundliRecycler, null, lastVisibility + 1);
                } else if (pageIndex == lastCompleteVisibility) {
                    firstLayoutManager.smoothScrollToPosition(kundliRecycler, null, lastCompleteVisibility + 1);
                }
            }
        } else {
            // Partner carousel: the same steps with selectKundli, pageSize and the partner layout
            // manager.
            selectKundli(pos);
            pageSize = pos;
            if (kundliCarouselAdapter != null) {
                int totalitemCount = kundliCarouselAdapter.getItemCount() ;
                if(totalitemCount == 0 || pageSize == 0 || pageSize == (totalitemCount - 1)) {
                    return;
                }
                    int lastVisibility = partnerLayoutManager.findLastVisibleItemPosition();
                    int firstVisibility = partnerLayoutManager.findFirstVisibleItemPosition();

                    int lastCompleteVisibility = partnerLayoutManager.findLastCompletelyVisibleItemPosition();
                    int firstCompleteVisibility = partnerLayoutManager.findFirstCompletelyVisibleItemPosition();

                if (pageSize == (firstVisibility)) {
                    partnerLayoutManager.smoothScrollToPosition(partnerRecentSearchRecycler, null, firstVisibility - 1);
                } else if (pageSize == firstCompleteVisibility) {
                    partnerLayoutManager.smoothScrollToPosition(partnerRecentSearchRecycler, null, firstCompleteVisibility - 1);
                } else if (pageSize == lastVisibility) {
                    partnerLayoutManager.smoothScrollToPosition(partnerRecentSearchRecycler, null, lastVisibility + 1);
                } else if (pageSize == lastCompleteVisibility) {
                    partnerLayoutManager.smoothScrollToPosition(partnerRecentSearchRecycler, null, lastCompleteVisibility + 1);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from the own address-search field and 200 from the partner's, both
        // opening NewRaldevoSearchActvity; a null intent, as from a cancelled search, changes
        // nothing.
        if (requestCode == 100) {
            if (data != null) {
                altBirthAddress = (GoogleAddressModel) data.getSerializableExtra("location_detail");
                // Only the own result updates timezoneOffset. The text shows "City, State,
                // Country", or "City, Country" when the state is empty.
                if (altBirthAddress.getTimezoneOffset() != null) {
                    timezoneOffset = Double.parseDouble(altBirthAddress.getTimezoneOffset());
                }
                if (altBirthAddress.getState().isEmpty()) {
                    addressAutoComplete.setText(altBirthAddress.getCity() + ", " + altBirthAddress.getCountry());
                } else {
                    addressAutoComplete.setText(altBirthAddress.getCity() + ", " + altBirthAddress.getState() + ", " + altBirthAddress.getCountry());
                }

            }
        } else if (requestCode == 200) {
            if (data != null) {
                altPartnerAddress = (GoogleAddressModel) data.getSerializableExtra("location_detail");
                if (altPartnerAddress.getState().isEmpty()) {
                    altPlaceInput.setText(altPartnerAddress.getCity() + ", " + altPartnerAddress.getCountry());

                } else {
                    altPlaceInput.setText(altPartnerAddress.getCity() + ", " + altPartnerAddress.getState() + ", " + altPartnerAddress.getCountry());
                }
            }
        }
    }

    /**
     * Back saves the draft through submitIntakeForm2, pushes the intake_form_closed event and then
     * leaves; the draft request is queued and not waited on.
     */
    @Override
    public void onBackPressed() {
        submitIntakeForm2();

        HashMap<String, Object> map = new HashMap<>();
        map.put("Type", "Chat");
        // entryPoint 2 is reported as the teldetra-profile source. Every other value, including
        // the default 1, is reported as the chat list.
        if (entryPoint == 2) {
            map.put("Source", "Teldetra_Profile_chat");
        } else {
            map.put("Source", "Chat_list");
        }
        cleverTapApi.pushEvent("intake_form_closed", map);

        if (entryPoint == 2) {
            Utilities.trackAdjustTypeSource("rqz30v","Chat","Teldetra_Profile_chat");
        } else {
            Utilities.trackAdjustTypeSource("rqz30v","Chat","Chat_list");
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.dobET) {
            intakeFor = "own";
            showOwnDatePicker();
        } else if (view.getId() == R.id.pdobET) {
            intakeFor = "partner";
            showPartnerDatePicker();
        } else if (view.getId() == R.id.TimeBirthET) {
            // A time of birth needs a date first, so the toast stops the picker from opening.
            if (dateField.getText().toString().equalsIgnoreCase("")) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_select_dob_first));
                return;
            }
            intakeFor = "own";
            showTimePicker();
        } else if (view.getId() == R.id.pTimeBirthET) {
            if (dateInput.getText().toString().equalsIgnoreCase("")) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_select_partners_dob_first));
                return;
            }
            intakeFor = "partner";
            showTimePicker();
        } else if (view.getId() == R.id.message_iv) {
            // A user id of -1 means not logged in, and the loginredirectionauthactivity preference
            // chooses AuthActivity over NewPhoneNumberLogin.
            if (prefs.getLong("id", -1L) == -1L) {
                if (prefs.getBoolean("loginredirectionauthactivity", false)) {
                    startActivity(new Intent(this, AuthActivity.class));
                } else {
                    startActivity(new Intent(this, NewPhoneNumberLogin.class));

                }
            } else {

                startActivity(new Intent(this, ChatTicketListActivity.class));
            }
        } else if (view.getId() == R.id.notification_iv) {
            if (prefs.getLong("id", -1L) == -1L) {
                if (prefs.getBoolean("loginredirectionauthactivity", false)) {
                    startActivity(new Intent(this, AuthActivity.class));
                } else {
                    startActivity(new Intent(this, NewPhoneNumberLogin.class));

                }
            } else {
                startActivity(new Intent(this, NotificationScreenActivity.class));
            }
        } else if (view.getId() == R.id.auto_complete_edit_text_astrotalkapi) {
            Intent intent = new Intent(this, NewRaldevoSearchActvity.class);
            startActivityForResult(intent, 100);
        } else if (view.getId() == R.id.auto_complete_edit_text_astrotalkapi_partner) {
            Intent intent = new Intent(this, NewRaldevoSearchActvity.class);
            startActivityForResult(intent, 200);
        } else if (view.getId() == R.id.registrationBtn) {
            // genderRadio is null when no radio is checked, since findViewById(-1) finds nothing.
            // The checks then run in field order and stop at the first empty one with a toast.
            int selectedId = genderGroup.getCheckedRadioButtonId();
            genderRadio = findViewById(selectedId);
            if (dialogDismissed2) {

                if (nameField.getText().toString().trim().equalsIgnoreCase("")) {
                    Utilities.showShortToast(this, getResources().getString(R.string.please_enter_name));
                } else if (genderRadio == null) {
                    Utilities.showShortToast(this, getResources().getString(R.string.please_select_gender));
                } else if (dateField.getText().toString().trim().equalsIgnoreCase("")) {
                    Utilities.showShortToast(this, getResources().getString(R.string.please_enter_date_of_birth));
                } else if (birthTimeField.getText().toString().trim().equalsIgnoreCase("")) {
                    Utilities.showShortToast(this, getResources().getString(R.string.please_enter_time_of_birth));
                } else if (placeField.getText().toString().trim().equalsIgnoreCase("")) {
                    Utilities.showShortToast(this, getResources().getString(R.string.please_enter_your_place_of_birth));
                } else if (userAddress == null) {
                    Utilities.showShortToast(this, getResources().getString(R.string.please_enter_a_valid_place_of_birth));
                }
                else {
                    // After validation the keyboard is hidden; on Android 13 and later the
                    // notification request leads to proceed through onRequestPermissionsResult,
                    // and on older versions proceed runs at once.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!shouldShowRequestPermissionRationale("112")) {
                            requestNotificationPermission();
                        }
                    } else {
                        proceed();
                    }
                }

            } else {

                if (isFromSearch) {
                    if (nameField.getText().toString().trim().equalsIgnoreCase("")) {
                        Utilities.showShortToast(this, getResources().getString(R.string.please_enter_name));
                    } else if (genderRadio == null) {
                        Utilities.showShortToast(this, getResources().getString(R.string.please_select_gender));
                    } else if (dateField.getText().toString().trim().equalsIgnoreCase("")) {
                        Utilities.showShortToast(this, getResources().getString(R.string.please_enter_date_of_birth));
                    } else if (birthTimeField.getText().toString().trim().equalsIgnoreCase("")) {
                        Utilities.showShortToast(this, getResources().getString(R.string.please_enter_time_of_birth));
                    }
                    else if (addressAutoComplete.getText().toString().trim().equalsIgnoreCase("")) {
                        Utilities.showShortToast(this, getResources().getString(R.string.please_enter_your_place_of_birth));
                    } else if (altBirthAddress == null) {
                        Utilities.showShortToast(this, getResources().getString(R.string.please_enter_a_valid_place_of_birth));
                    } else if (agreeCheckBox.isChecked()) {


                        // With partner details on, the partner name (cityInput), date, time and
                        // address model are also required.
                        if (cityInput.getText().toString().equalsIgnoreCase("")) {
                            Utilities.showShortToast(this, getResources().getString(R.string.please_enter_partner_name));
                        } else if (dateInput.getText().toString().equalsIgnoreCase("")) {
                            Utilities.showShortToast(this, getResources().getString(R.string.please_enter_partner_date_of_birth_first));
                        } else if (contactEditText.getText().toString().equalsIgnoreCase("")) {
                            Utilities.showShortToast(this, getResources().getString(R.string.please_enter_your_partners_tob));
                        } else if (altPartnerAddress == null) {
                            Utilities.showShortToast(this, getResources().getString(R.string.please_enter_your_place_of_birth_patrner));
                        } else {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (!shouldShowRequestPermissionRationale("112")) {
                                    requestNotificationPermission();
                                }
                            } else {
                                proceed();
                            }
                        }
                    } else {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (!shouldShowRequestPermissionRationale("112")) {
                                requestNotificationPermission();
                            }
                        } else {
                            proceed();
                        }
                    }

                } else {
                    // The separate-box mode requires city and country but not state.
                    if (nameField.getText().toString().trim().equalsIgnoreCase("")) {
                        Utilities.showShortToast(this, getResources().getString(R.string.please_enter_name));
                    } else if (genderRadio == null) {
                        Utilities.showShortToast(this, getResources().getString(R.string.please_select_gender));
                    } else if (dateField.getText().toString().trim().equalsIgnoreCase("")) {
                        Utilities.showShortToast(this, getResources().getString(R.string.please_enter_date_of_birth));
                    } else if (birthTimeField.getText().toString().trim().equalsIgnoreCase("")) {
                        Utilities.showShortToast(this, getResources().getString(R.string.please_enter_time_of_birth));
                    } else if (ageEdit.getText().toString().trim().isEmpty()) {
                        Utilities.showShortToast(this, getResources().getString(R.string.city_validation));
                    } else if (addressEdit.getText().toString().trim().isEmpty()) {
                        Utilities.showShortToast(this, getResources().getString(R.string.country_validation));
                    } else {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (!shouldShowRequestPermissionRationale("112")) {
                                requestNotificationPermission();
                            }
                        } else {
                            proceed();
                        }
                    }
                }
            }


        } else if (view.getId() == R.id.partner_details_checkbox) {
            // Checking partner details scrolls to the bottom once layout has run, via post, and
            // shows the partner block with the place inputs of the active mode; unchecking hides
            // the block and the kundli options.
            if (agreeCheckBox.isChecked()) {

                formScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        getFormScrollView(ChatIntakeFormActivity.this).fullScroll(View.FOCUS_DOWN);
                    }
                });

                dobLayout.setVisibility(View.VISIBLE);
                if (isConnected) {
                    kundliOptionsLayout.setVisibility(View.VISIBLE);
                }
                if (dialogDismissed2) {
                    partnerAddressField.setVisibility(View.VISIBLE);
                    altPlaceInput.setVisibility(View.VISIBLE);
                    partnerPobCityLayout.setVisibility(View.GONE);
                    emailInputLayout.setVisibility(View.GONE);
                    partnerPobCountryLayout.setVisibility(View.GONE);
                } else if (isFromSearch) {
                    partnerAddressField.setVisibility(View.GONE);
                    altPlaceInput.setVisibility(View.VISIBLE);
                    partnerPobCityLayout.setVisibility(View.GONE);
                    emailInputLayout.setVisibility(View.GONE);
                    partnerPobCountryLayout.setVisibility(View.GONE);
                } else {
                    partnerAddressField.setVisibility(View.GONE);
                    altPlaceInput.setVisibility(View.GONE);
                    partnerPobCityLayout.setVisibility(View.VISIBLE);
                    emailInputLayout.setVisibility(View.VISIBLE);
                    partnerPobCountryLayout.setVisibility(View.VISIBLE);
                }
            } else {
                kundliOptionsLayout.setVisibility(View.GONE);
                dobLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.enter_partner_details) {
            // The "enter partner details" text clicks the checkbox, so both paths run the same
            // branch above.
            agreeCheckBox.performClick();
        }
    }
    private Calendar calendar2;
    private CleverTapAPI ct;
    private EditText et;
    private TextView tvDontknow;
    private ApiEndPointInterface apiServiceGC;
    private AppCompatAutoCompleteTextView autoCompleteTextView;
    private final List list = new ArrayList();
    private Context context;
    private LinearLayout kundliLayout2;
    private LinearLayout geoLL;
    private LinearLayout linearLayout;
    public GoogleAddressModel distAddress;
    public GoogleAddressModel stAddress;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mGATracker;
    private EditText otherET;
    private CheckBox hindiCheckBox;
    private CheckBox enCheckBox;
    private CheckBox cb;
    private CheckBox gs;
    private AppCompatAutoCompleteTextView autoCompleteTextView_api;
    private AppCompatAutoCompleteTextView autoCompleteTextView_partner;
    private AppCompatAutoCompleteTextView spin_partner;
    private TextInputLayout til;
    private TextInputLayout tl;
    private TextInputLayout partnerPobStateLayout;
    private Spinner spinner;
    private String status = "ask";
    private long sessionId = -1L;
    private long id = -1L;
    long langId = 1L;
    private long languageId;
    int from = 1;
    private ScrollView scrollView;
    private boolean isPo;
    private boolean isGCConnected;
    private boolean isDPMO;
    private String getListParams;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_intakeform);
        context = this;
        geoLL = findViewById(R.id.poSoLL);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ct = CleverTapAPI.getDefaultInstance(this);
        cleverTapApi = ct;
        mCleverTapDefaultInstance = ct;
        analytics = mFirebaseAnalytics;
        apiService = ApiEndPointInterface.retrofit
                .create(ApiEndPointInterface.class);
        apiServiceGC = ApiEndPointInterface.retrofitGC
                .create(ApiEndPointInterface.class);
        // Forcing the default locale to English keeps the form's month-name dates, such as
        // "05-March-1990", in English.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);

        if (getIntent().hasExtra("from")) {
            entryPoint = getIntent().getIntExtra("from", 1);
        }
        if (getIntent().hasExtra("consultantListData")) {
            consultantListData = getIntent().getStringExtra("consultantListData");
        }
        if (getIntent().hasExtra("isOfferV3")) {

            isOfferV3 = getIntent().getBooleanExtra("isOfferV3", false);
            new StringBuilder().append(isOfferV3).append("");
        }
        if (getIntent().hasExtra("getListParams")) {
            getListParams = getIntent().getStringExtra("getListParams");
        }
        if (getIntent().hasExtra("source")) {
            source = getIntent().getStringExtra("source");
        }
        // A position extra other than -1 is shifted by one, so 0 becomes 1.
        if (getIntent().hasExtra("pos")) {
            pos = getIntent().getIntExtra("pos", -1);
            if (pos != -1) {
                pos = pos + 1;
            }
        }
        if (getIntent().hasExtra("isDPMO")) {
            isDPMO = getIntent().getBooleanExtra("isDPMO", false);
        }
        if (getIntent().hasExtra("fixedSessionId")) {
            fixedSessionId = getIntent().getLongExtra("fixedSessionId", -1L);
        }
        if (getIntent().hasExtra("consultant")) {
            consultantName = getIntent().getStringExtra("consultant");
        }
        if (getIntent().hasExtra("chatType")) {
            chatType = getIntent().getStringExtra("chatType");
        }
        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        languageId = prefs.getLong("language_id", 1L);

        if (getIntent().hasExtra("status")) {
            status = getIntent().getStringExtra("status");
        }

        if (getIntent().hasExtra("isPO")) {
            isPo = getIntent().getBooleanExtra("isPO", false);
        }
        langId = prefs.getLong("language_id", 1L);
        isGCConnected = prefs.getBoolean(AppConstants.IS_GC_CONNECTED, false);
        isConnected = isGCConnected;


        // Reading the two place-mode flags is guarded; an exception turns both off, falling back
        // to separate city, state and country boxes.
        try {

            if (getIntent().hasExtra("isToShowPlaces")) {
                Bundle bundle = getIntent().getExtras();
                dialogDismissed2 = bundle.getBoolean("isToShowPlaces");

            }
            if (getIntent().hasExtra("atLocationApi")) {
                Bundle bundle = getIntent().getExtras();
                isFromSearch = bundle.getBoolean("atLocationApi");
            }
            new StringBuilder().append(dialogDismissed2).append("");
        } catch (Exception e) {
            e.printStackTrace();
            dialogDismissed2 = false;
            isFromSearch = false;
        }

        // This runs before the fromPo extra forces isOfferV3, so poSoLL depends only on the
        // original isOfferV3 and isPO extras.
        if (isOfferV3 && !isPo) {
            geoLL.setVisibility(View.VISIBLE);
        } else {
            geoLL.setVisibility(View.GONE);
        }

        if (dialogDismissed2) {
            try {
                googlePlaceKey = prefs.getString("google_place_key", "");
                Places.initialize(getApplicationContext(), googlePlaceKey);

                placesClient = Places.createClient(this);
            } catch (Exception e) {

            }
        }


        // The fromPo extra also forces the address-search mode and isOfferV3, whatever those
        // extras said.
        if (getIntent().hasExtra("fromPo")) {
            ct.pushEvent("Suggested_PO_intake_open");
            Utilities.trackAdjustEvent(this, "1ukn4l");
            fromPo = getIntent().getBooleanExtra("fromPo", false);
            isFromSearch = true;
            isOfferV3 = true;
            new StringBuilder().append(isOfferV3).append("");
        }

        ageLayout = findViewById(R.id.langaugeLL);


        scrollView = (ScrollView) findViewById(R.id.scrollViewIntake);

        if (fromPo) {
            ageLayout.setVisibility(View.GONE);


        } else {
            ageLayout.setVisibility(View.GONE);

        }

        cb = (CheckBox) findViewById(R.id.cvDontKnowTime);

        gs = (CheckBox) findViewById(R.id.cvDontKnowTimePartner);
        emailCheckBox = gs;

        // cb and gs are the own and partner "don't know time" boxes; gs is also emailCheckBox.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> ChatIntakeFormActivity.this.onOwnBirthTimeUnknownChanged(buttonView, isChecked));
        gs.setOnCheckedChangeListener((buttonView, isChecked) -> ChatIntakeFormActivity.this.onPartnerBirthTimeUnknownChanged(buttonView, isChecked));

        enCheckBox = (CheckBox) findViewById(R.id.english_checkbox);
        // The English box is checked before its listener is attached, so that first change
        // triggers nothing.
        enCheckBox.setChecked(true);
        hindiCheckBox = (CheckBox) findViewById(R.id.hindi_checkbox);

        // getBookingCheckBox and getCheckBox return the English and Hindi boxes once
        // populateFormFromIntent has aliased them, so each box changes the other's selected state,
        // not its checked state.
        hindiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChatIntakeFormActivity.getBookingCheckBox(ChatIntakeFormActivity.this).setSelected(!isChecked);
            }
        });

        enCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChatIntakeFormActivity.getCheckBox(ChatIntakeFormActivity.this).setSelected(!isChecked);
            }
        });

        tl = (TextInputLayout) findViewById(R.id.pob_city);




        til = (TextInputLayout) findViewById(R.id.pob_state);

        pobCountryLayout = (TextInputLayout) findViewById(R.id.pob_country);

        partnerPobCityLayout = (TextInputLayout) findViewById(R.id.p_pob_city);

        partnerPobStateLayout = (TextInputLayout) findViewById(R.id.p_pob_state);

        partnerPobCountryLayout = (TextInputLayout) findViewById(R.id.p_pob_country);

        et = (EditText) findViewById(R.id.dobET);
        et.setOnClickListener(this);
        // Both pickers start on 1 January 1990, keeping the current time of day, until a saved dob
        // moves them.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1990);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, 0);
        calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, 1990);
        calendar2.set(Calendar.DATE, 1);
        calendar2.set(Calendar.MONTH, 0);
        // Clones, so later changes to the picker calendars do not move the birth calendars.
        birthCalendar = (Calendar) calendar.clone();
        partnerBirthCalendar = (Calendar) calendar2.clone();


        tvDontknow = (TextView) findViewById(R.id.enter_partner_details);
        tvDontknow.setOnClickListener(this);


        // The global tracker comes from AppController, and onResume later sets its screen name and
        // sends a screen view.
        mGATracker = ((AppController) getApplication()).getGlobalTracker();
        mGATracker.enableAdvertisingIdCollection(true);

        mGATracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        id = prefs.getLong("id", -1L);
        userId = id;
        timeZoneId = prefs.getString("user_time_zone", "");
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        autoCompleteTextView = (AppCompatAutoCompleteTextView) findViewById(R.id.auto_complete_edit_text);
        autoCompleteTextView_partner = (AppCompatAutoCompleteTextView) findViewById(R.id.auto_complete_edit_text_partner);
        kundliLayout = (LinearLayout) findViewById(R.id.ll_recently_searched);
        kundliLayout2 = (LinearLayout) findViewById(R.id.ll_recently_partner_searched);
        // Suggestions start after two typed characters.
        autoCompleteTextView.setThreshold(2);

        autoCompleteTextView_partner.setThreshold(2);

        autoCompleteTextView_api = (AppCompatAutoCompleteTextView) findViewById(R.id.auto_complete_edit_text_astrotalkapi);

        spin_partner = (AppCompatAutoCompleteTextView) findViewById(R.id.auto_complete_edit_text_astrotalkapi_partner);

        autoCompleteTextView_api.setOnClickListener(this);

        spin_partner.setOnClickListener(this);


        // Any edit of the own place autocomplete drops userAddress and clears the complaint, state
        // and country boxes, so in the all-places mode the start button rejects the place until
        // userAddress is set again.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChatIntakeFormActivity activity = ChatIntakeFormActivity.this;
                activity.userAddress = null;


                ChatIntakeFormActivity.getQuestionField(activity).setText("");
                ChatIntakeFormActivity.getStateField(ChatIntakeFormActivity.this).setText("");
                ChatIntakeFormActivity.getCountryField(ChatIntakeFormActivity.this).setText("");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Partner autocomplete edits drop stAddress and clear the partner city, state and country
        // boxes.
        autoCompleteTextView_partner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChatIntakeFormActivity activity = ChatIntakeFormActivity.this;
                activity.stAddress = null;


                ChatIntakeFormActivity.getPartnerCityEdit(activity).setText("");
                ChatIntakeFormActivity.getPartnerStateEdit(ChatIntakeFormActivity.this).setText("");

                ChatIntakeFormActivity.getPartnerCountryEdit(ChatIntakeFormActivity.this).setText("");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otherET = findViewById(R.id.otherET);
        // 18 entries: index 0 is the prompt and 17 is "others", matching the indexes the submit
        // builders and loaders use.
        list.add(getResources().getString(R.string.select_topic_of_concern_drop_down));
        list.add(getResources().getString(R.string.carrer_and_business_drop_down));
        list.add(getResources().getString(R.string.marriage_drop_down));
        list.add(getResources().getString(R.string.love_and_relationship_drop_down));
        list.add(getResources().getString(R.string.wealth_and_property_drop_down));
        list.add(getResources().getString(R.string.education_drop_down));
        list.add(getResources().getString(R.string.legal_matters_drop_down));
        list.add(getResources().getString(R.string.child_name_consultation_drop_down));
        list.add(getResources().getString(R.string.business_name_consultation_drop_down));
        list.add(getResources().getString(R.string.gem_stone_consultation_drop_down));
        list.add(getResources().getString(R.string.commodity_trading_consultation_drop_down));
        list.add(getResources().getString(R.string.match_making_drop_down));
        list.add(getResources().getString(R.string.birth_time_rectification_drop_down));
        list.add(getResources().getString(R.string.name_correction_consultation_drop_down));
        list.add(getResources().getString(R.string.travel_abroad_consultation_drop_down));
        list.add(getResources().getString(R.string.remedy_consultation_drop_down));
        list.add(getResources().getString(R.string.health_consultation_drop_down));
        list.add(getResources().getString(R.string.others_drop_down));

        spinner = (Spinner) findViewById(R.id.proble_spinner);

        //Setting the ArrayAdapter data on the Spinner
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter aa = new ArrayAdapter(this,
                R.layout.simple_spinner_item, list);
        aa.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);

        // Binding and aliasing must come before the network calls, whose callbacks write into the
        // aliased views.
        populateFormFromIntent();

        checkGstStatus();
        fetchGcmStatus();

        if (prefs.getString("user_recent_activity", "").equalsIgnoreCase("Call")) {
            loadIntakeData();
        } else {
            fetchChatIntakeForm();
        }


        // Hides both carousel layouts for PO sessions and for users without the IS_GC_CONNECTED
        // flag.
        if (isPo || fromPo || !isGCConnected) {
            kundliLayout.setVisibility(View.GONE);
            kundliLayout2.setVisibility(View.GONE);
        }

        fetchIntakePermissions();

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (parent.getId() == R.id.marital_spinner) {
            // Row 0 is the prompt, so it clears the status; languages 1 and 2 store the shown
            // text, and other languages store the English name of rows 1 to 5.
            if (pos == 0) {
                maritalStatus = "";
            } else if (langId == 1 || langId == 2) {
                maritalStatus = parent.getItemAtPosition(pos).toString();
            } else if (pos == 1) {
                // Other languages store the English value
                maritalStatus = "Single";
            } else if (pos == 2) {
                maritalStatus = "Married";
            } else if (pos == 3) {
                maritalStatus = "Divorced";
            } else if (pos == 4) {
                maritalStatus = "Separated";
            } else if (pos == 5) {
                maritalStatus = "Widowed";
            }
        }

        if (parent.getId() == R.id.proble_spinner) {
            // Problem areas follow the same rule. For other languages rows 0 and 17 keep the
            // previous amPmText, and the submit builders replace the area for those two indexes.
            if (langId == 1 || langId == 2) {
                amPmText
                        = parent.getItemAtPosition(pos).toString();
            } else if (pos == 1) {
                amPmText = "Career and Business";

            } else if (pos == 2) {
                amPmText = "Marriage";

            } else if (pos == 3) {
                amPmText = "Love and Relationship";

            } else if (pos == 4) {
                amPmText = "Wealth and Property";

            } else if (pos == 5) {
                amPmText = "Education";

            } else if (pos == 6) {
                amPmText = "Legal Matters";

            } else if (pos == 7) {
                amPmText = "Child Name Consultation";

            } else if (pos == 8) {
                amPmText = "Business Name Consultation";

            } else if (pos == 9) {
                amPmText = "Gem Stone Consultation";

            } else if (pos == 10) {
                amPmText = "Commodity trading consultation";

            } else if (pos == 11) {
                amPmText = "Match making";

            } else if (pos == 12) {
                amPmText = "Birth Time Rectification";

            } else if (pos == 13) {
                amPmText = "Name Correction Consultation";

            } else if (pos == 14) {
                amPmText = "Travel Abroad Consultation";

            } else if (pos == 15) {
                amPmText = "Remedy Consultation";

            } else if (pos == 16) {
                amPmText = "Health Consultation";

            }

            problemIndex = pos;
            // problemArea is the value the submit builders send, while amPmText keeps the raw
            // selection.
            problemArea = amPmText;
            if (!AppConstants.IS_PRODUCTION) {
                new StringBuilder().append(problemIndex).append("");
            }
            // The last entry ("others") needs a free-text description
            if (problemIndex == 17) {
                otherET.setVisibility(View.VISIBLE);
            } else {
                otherET.setVisibility(View.GONE);
            }
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * proceed runs for request 112 whatever the user answered, so declining notifications does not
     * block the chat.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:

                    proceed();


                break;

        }
    }

    @Override
    protected void onResume() {
        mGATracker.setScreenName(getString(R.string.ga_iden)
                + "_chat Intake Form Screen");

        // Send a screen view.
        mGATracker.send(new HitBuilders.ScreenViewBuilder().build());


        super.onResume();

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            charCountView.setText("0/140");
        } else {
            charCountView.setText(s.length() + "/140");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // ---- Accessors the parts call: each reads or sets the field of the same name.

    static int getSelectedIndex(ChatIntakeFormActivity a) {
        return a.selectedIndex;
    }

    static long getBirthDetailId(ChatIntakeFormActivity a) {
        return a.birthDetailId;
    }

    static EditText getPartnerNameField(ChatIntakeFormActivity a) {
        return a.partnerNameField;
    }

    static String getAppVersion(ChatIntakeFormActivity a) {
        return a.appVersion;
    }

    static void setBirthCalendar(ChatIntakeFormActivity a, Calendar value) {
        a.birthCalendar = value;
    }

    static void setPartnerBirthCalendar(ChatIntakeFormActivity a, Calendar value) {
        a.partnerBirthCalendar = value;
    }

    static Spinner getSpinner(ChatIntakeFormActivity a) {
        return a.spinner;
    }

    static Boolean getImageDownloadAllowed(ChatIntakeFormActivity a) {
        return a.imageDownloadAllowed;
    }

    static void setDobText(ChatIntakeFormActivity a, String value) {
        a.dobText = value;
    }

    static CheckBox getBookingCheckBox(ChatIntakeFormActivity a) {
        return a.bookingCheckBox;
    }

    // ---- Members the parts call under these names; they reach the fields that hold the value or
    // pass on to the member written under another name.

    private int birthMinute;
    private String yearOfBirth = "";
    private String problemArea = "";
    private long partnerBirthDetailId = -1L;

    /**
     * The hour is kept in selectedIndex, which showTimePicker reads as its opening hour.
     */
    static void setBirthHour(ChatIntakeFormActivity a, int hour) {
        a.selectedIndex = hour;
    }

    static void setBirthMinute(ChatIntakeFormActivity a, int minute) {
        a.birthMinute = minute;
    }

    /** The picked time of birth as "hour:minute". */
    static void setBirthTimeText(ChatIntakeFormActivity a, String time) {
        a.time = time;
    }

    static int getBirthMinute(ChatIntakeFormActivity a) {
        return a.birthMinute;
    }

    /** Enables the start button once the form may be sent. */
    private void updateFormState(boolean enabled) {
        registrationBtn.setEnabled(enabled);
        // Half opacity marks the button as disabled.
        registrationBtn.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Reads et, the own date box, directly.
     */
    static String getBirthDateText(ChatIntakeFormActivity a) {
        return a.et.getText().toString();
    }

    static void setYearOfBirth(ChatIntakeFormActivity a, String year) {
        a.yearOfBirth = year;
    }

    static String getYearOfBirth(ChatIntakeFormActivity a) {
        return a.yearOfBirth;
    }

    static EditText getFirstNameField(ChatIntakeFormActivity a) {
        return a.nameET;
    }

    static EditText getFirstNameEdit(ChatIntakeFormActivity a) {
        return a.nameET;
    }

    static EditText getLastNameField(ChatIntakeFormActivity a) {
        return a.lastnameET;
    }

    static EditText getLastNameEdit(ChatIntakeFormActivity a) {
        return a.lastnameET;
    }

    static EditText getSurnameField(ChatIntakeFormActivity a) {
        return a.lastnameET;
    }

    static EditText getPhoneEdit(ChatIntakeFormActivity a) {
        return a.phoneET;
    }

    /** The chosen gender. */
    static String getGender(ChatIntakeFormActivity a) {
        return a.gender;
    }

    static void setGender(ChatIntakeFormActivity a, String gender) {
        a.gender = gender;
    }

    static void setSelectedGenderRadio(ChatIntakeFormActivity a, RadioButton radio) {
        a.genderRadio = radio;
    }

    static RadioButton getSelectedGenderRadio(ChatIntakeFormActivity a) {
        return a.genderRadio;
    }

    static EditText getTimeEdit(ChatIntakeFormActivity a) {
        return a.time_birth_edt;
    }

    static EditText getBirthDateField(ChatIntakeFormActivity a) {
        return a.et;
    }

    static String getDobText(ChatIntakeFormActivity a) {
        return a.dobText;
    }

    static Calendar getDobCalendar(ChatIntakeFormActivity a) {
        return a.birthCalendar;
    }

    static Calendar getTimeCalendar(ChatIntakeFormActivity a) {
        return a.calendar;
    }

    /** The place found by the address search. */
    static AppCompatAutoCompleteTextView getOtherPlaceField(ChatIntakeFormActivity a) {
        return a.autoCompleteTextView_api;
    }

    static AppCompatAutoCompleteTextView getPlaceFieldAlt(ChatIntakeFormActivity a) {
        return a.autoCompleteTextView_api;
    }

    static EditText getCityField(ChatIntakeFormActivity a) {
        return a.city_edt;
    }

    static EditText getStateField(ChatIntakeFormActivity a) {
        return a.state_edt;
    }

    static EditText getCountryField(ChatIntakeFormActivity a) {
        return a.country_edt;
    }

    /** The place comes from the all-places list. */
    static boolean isAutocompleteMode(ChatIntakeFormActivity a) {
        // equals keeps a null Boolean from throwing.
        return Boolean.TRUE.equals(a.dialogDismissed2);
    }

    /** The place comes from the address search. */
    static boolean isFromSearch(ChatIntakeFormActivity a) {
        return a.isFromSearch;
    }

    /** The time zone id of the birth details. */
    static String getTimeZoneId(ChatIntakeFormActivity a) {
        return a.timeZoneId;
    }

    /**
     * source also serves as the previous-screen value in the intake analytics.
     */
    static String getPreviousScreen(ChatIntakeFormActivity a) {
        return a.source;
    }

    static String getMaritalValue(ChatIntakeFormActivity a) {
        return a.maritalStatus;
    }

    static Spinner getMaritalSpinner(ChatIntakeFormActivity a) {
        return a.edtMartialStatus;
    }

    static String getProblemArea(ChatIntakeFormActivity a) {
        return a.problemArea;
    }

    static void setProblemArea(ChatIntakeFormActivity a, String area) {
        a.problemArea = area;
    }

    /** The problem typed in when "others" is chosen. */
    static EditText getProblemField(ChatIntakeFormActivity a) {
        return a.otherET;
    }

    static EditText getOtherQuestionField(ChatIntakeFormActivity a) {
        return a.otherET;
    }

    static EditText getQuestionField(ChatIntakeFormActivity a) {
        return a.complaint_edt;
    }

    static EditText getComplaintEdit(ChatIntakeFormActivity a) {
        return a.complaint_edt;
    }

    static EditText getOccupationField(ChatIntakeFormActivity a) {
        return a.concern_edt;
    }

    static EditText getOccupationEdit(ChatIntakeFormActivity a) {
        return a.concern_edt;
    }

    /** The free first consultation asks no problem area, marital status or occupation. */
    static boolean isMadhyamaOfferV3(ChatIntakeFormActivity a) {
        return a.madhyamaOfferV3;
    }

    /** A saved birth chart was picked from the carousel. */
    static boolean isFromCarousel(ChatIntakeFormActivity a) {
        return a.kundliSelected;
    }

    static Tracker getGATracker(ChatIntakeFormActivity a) {
        return a.mGATracker;
    }

    /** The saved form of a suggested chat joins the queue. */
    static void setRecordId(ChatIntakeFormActivity a, long intakeFormId) {
        a.startSuggestedChatRequest(intakeFormId);
    }

    /**
     * Normal flow: the saved form starts a chat with the chosen teldetra.
     */
    static void setRecordIdAlt(ChatIntakeFormActivity a, long intakeFormId) {
        a.startChatRequest(intakeFormId);
    }

    static boolean isUnder18(ChatIntakeFormActivity a) {
        return a.isUserBelowEighteen;
    }

    static void setUnderAge(ChatIntakeFormActivity a, boolean underAge) {
        a.isUserBelowEighteen = underAge;
    }

    static boolean getPartnerFlag(ChatIntakeFormActivity a) {
        return a.isPartnerDetailsChecked();
    }

    static CheckBox getPartnerCheckBox(ChatIntakeFormActivity a) {
        return a.checkBox_partnerDeatils;
    }

    static EditText getPartnerNameEdit(ChatIntakeFormActivity a) {
        return a.partnerName_edt;
    }

    static EditText getPartnerDobField(ChatIntakeFormActivity a) {
        return a.partnerDOb_edt;
    }

    static EditText getPartnerDobEdit(ChatIntakeFormActivity a) {
        return a.partnerDOb_edt;
    }

    static EditText getPartnerTimeField(ChatIntakeFormActivity a) {
        return a.partnerTimeBirth_edt;
    }

    static EditText getPartnerTimeEdit(ChatIntakeFormActivity a) {
        return a.partnerTimeBirth_edt;
    }

    static EditText getPartnerCityField(ChatIntakeFormActivity a) {
        return a.partnerCity_edt;
    }

    static EditText getPartnerStateField(ChatIntakeFormActivity a) {
        return a.partnerState_edt;
    }

    static EditText getPartnerStateEdit(ChatIntakeFormActivity a) {
        return a.partnerState_edt;
    }

    static EditText getPartnerCountryField(ChatIntakeFormActivity a) {
        return a.partnerCountry_edt;
    }

    static EditText getPartnerCountryEdit(ChatIntakeFormActivity a) {
        return a.partnerCountry_edt;
    }

    static EditText getPartnerCityEdit(ChatIntakeFormActivity a) {
        return a.otherPartnerEdit;
    }

    static long getPartnerBirthDetailId(ChatIntakeFormActivity a) {
        return a.partnerBirthDetailId;
    }

    static boolean getOwnBirthUnknown(ChatIntakeFormActivity a) {
        return a.birthTimeUnknown;
    }

    /** The consultant the intake is for. */
    static Consultant getTeldetra(ChatIntakeFormActivity a) {
        return a.teldetra;
    }

    static boolean getPrefUserBirthdayState(ChatIntakeFormActivity a) {
        return Boolean.TRUE.equals(a.hasDob);
    }

    static boolean getIsUserNewOrShouldSeeForm(ChatIntakeFormActivity a) {
        // True until setValues marks the form as edited.
        return !a.isEditMode;
    }

    static void setPermissionState(ChatIntakeFormActivity a, int state) {
        a.accessPermissionState = state;
    }

    /** A user who gave access before is not asked again (-1 shows the access sheet). */
    static void setAccessPermissionGivenByUser(ChatIntakeFormActivity a, Boolean given) {
        a.accessPermissionState = Boolean.TRUE.equals(given) ? 1 : -1;
    }

    /**
     * The snip permission is held in ownPermission, the value behind the first toggle of the
     * sheet.
     */
    static void setSnipAllowedToConsultant(ChatIntakeFormActivity a, Boolean allowed) {
        a.ownPermission = allowed;
    }

    /**
     * Chat visibility is held in familyPermission, the third toggle's value.
     */
    static void setChatVisibilityAllowedToConsultant(ChatIntakeFormActivity a, Boolean allowed) {
        a.familyPermission = allowed;
    }

    static void setImageDownloadAllowedToConsultant(ChatIntakeFormActivity a, Boolean allowed) {
        a.imageDownloadAllowed = allowed;
    }

    static void setCallRecordingAllowed(ChatIntakeFormActivity a, Boolean allowed) {
        a.callRecordingAllowed = allowed;
    }

    /**
     * ownPermission with null counted as false.
     */
    static boolean getPendingFlag(ChatIntakeFormActivity a) {
        return Boolean.TRUE.equals(a.ownPermission);
    }

    /** The access sheet's choice is sent; true when the user skipped it. */
    static void setPlaceEnabled(ChatIntakeFormActivity a, boolean skipped) {
        a.sendIntakePermissions(skipped);
    }

    static void setIntakeApiHit(ChatIntakeFormActivity a, boolean ready) {
        a.isintakeApiHit = ready;
    }

    /**
     * Only closes the loader.
     */
    static void finishLoading(ChatIntakeFormActivity a) {
        LoaderDialogHelper.dismissLoader();
    }

    static RecyclerView getRecyclerView(ChatIntakeFormActivity a) {
        return a.recySearchKulli;
    }

    static ScrollView getFormScrollView(ChatIntakeFormActivity a) {
        return a.scrollView;
    }

    static int getWaitListStatus(ChatIntakeFormActivity a) {
        return a.alertStatus;
    }

    static boolean isChatInProgress(ChatIntakeFormActivity a) {
        return "INPROGRESS".equalsIgnoreCase(a.chatStatus);
    }

    /** "Proceed anyway": the user goes on without the push id the server lacks. */
    static void proceedWithoutWaitList(ChatIntakeFormActivity a) {
        // hasGcmId is set first so that proceed goes past the push-id dialog instead of opening it
        // again.
        a.hasGcmId = true;
        a.proceed();
    }

    /** Joining leaves the waitlist the user is in. */
    static void proceedWithWaitList(ChatIntakeFormActivity a) {
        // cancelLast=true is then sent with the chat-token request.
        a.cancelLast = true;
        a.hasGcmId = true;
        a.proceed();
    }
}
