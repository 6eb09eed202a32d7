package com.calritro.chatModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.adapters.IntakeKundliAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.GoogleAddressModel;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.c_2;
import me.f_2;
import me.h_2;

/**
 * Intake form shown before a chat. The activity listens to its own clicks, to the text watched by
 * the character counter and to both spinners, so each callback checks which view fired.
 */
public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, AdapterView.OnItemSelectedListener, IntakeKundliAdapter.OnClickListener {

    private Calendar calendar;
    private Calendar calendar2;
    private CleverTapAPI ct;
    private EditText et;
    private TextView tvDontknow;
    private ApiEndPointInterface apiService;
    private ApiEndPointInterface apiServiceGC;
    private String appVersion;
    private LinearLayout ageLayout;
    private String amPmText = "";
    private AppCompatAutoCompleteTextView autoCompleteTextView;
    private final List list = new ArrayList();
    private Context context;
    private String cityName;
    private LinearLayout kundliLayout;
    private LinearLayout kundliLayout2;
    private String errorText = "";
    private LinearLayout geoLL;
    private LinearLayout linearLayout;
    private TextView charCountView;
    public GoogleAddressModel userAddress;
    public GoogleAddressModel distAddress;
    public GoogleAddressModel stAddress;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FirebaseAnalytics mFirebaseAnalytics;
    private h_2 mGATracker;
    private EditText otherET;
    private CheckBox hindiCheckBox;
    private CheckBox enCheckBox;
    private String googlePlaceKey = "";
    private boolean isFromSearch;
    private String maritalStatus = "";
    private int problemIndex = 0;
    private Boolean dialogDismissed2 = Boolean.FALSE;
    private CheckBox cb;
    private CheckBox gs;
    PlacesClient placesClient;
    private AppCompatAutoCompleteTextView autoCompleteTextView_api;
    private AppCompatAutoCompleteTextView autoCompleteTextView_partner;
    private AppCompatAutoCompleteTextView spin_partner;
    private TextInputLayout til;
    private TextInputLayout tl;
    private TextInputLayout pobCountryLayout;
    private TextInputLayout partnerPobStateLayout;
    private TextInputLayout partnerPobCountryLayout;
    private TextInputLayout partnerPobCityLayout;
    private Spinner spinner;
    private String consultantName = "";
    private String chatType;
    private String status = "ask";
    private long sessionId = -1L;
    private SharedPreferences prefs;
    private long id = -1L;
    long langId = 1L;
    private long languageId;
    int from = 1;
    private ScrollView scrollView;
    private boolean isPo;
    private boolean fromPo;
    private boolean isGCConnected;
    private boolean isOfferV3;
    private boolean isDPMO;
    private String getListParams;
    private String source;
    private int pos;
    private String consultantListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_intakeform);
        context = this;
        geoLL = findViewById(R.id.poSoLL);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ct = CleverTapAPI.getDefaultInstance(this);
        apiService = ApiEndPointInterface.retrofit
                .create(ApiEndPointInterface.class);
        apiServiceGC = ApiEndPointInterface.retrofitGC
                .create(ApiEndPointInterface.class);
        // Makes English the default locale for the whole process, so later default-locale
        // formatting of dates and numbers does not follow the device language.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);

        if (getIntent().hasExtra("from")) {
            from = getIntent().getIntExtra("from", 1);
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
        // "pos" is shifted to one-based, so 0 becomes 1 and 4 becomes 5. The -1 marker is kept as
        // is, and without the extra the field stays 0.
        if (getIntent().hasExtra("pos")) {
            pos = getIntent().getIntExtra("pos", -1);
            if (pos != -1) {
                pos = pos + 1;
            }
        }
        if (getIntent().hasExtra("isDPMO")) {
            isDPMO = getIntent().getBooleanExtra("isDPMO", false);
        }
        // -1 means no fixed session was passed.
        if (getIntent().hasExtra("fixedSessionId")) {
            sessionId = getIntent().getLongExtra("fixedSessionId", -1L);
        }
        if (getIntent().hasExtra("consultant")) {
            consultantName = getIntent().getStringExtra("consultant");
        }
        if (getIntent().hasExtra("chatType")) {
            chatType = getIntent().getStringExtra("chatType");
        }
        // langId and languageId both read "language_id" with default 1. The spinner mapping below
        // uses langId.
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


        // If reading the extras throws, both flags fall back to false, so Places is not set up and
        // the search mode is off.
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

        // This runs before the "fromPo" block, which forces isOfferV3 to true. The visibility set
        // here therefore depends only on the "isOfferV3" extra.
        if (isOfferV3 && !isPo) {
            geoLL.setVisibility(View.VISIBLE);
        } else {
            geoLL.setVisibility(View.GONE);
        }

        // Places is only set up when the flag is set. Any failure is swallowed and placesClient
        // stays null.
        if (dialogDismissed2) {
            try {
                googlePlaceKey = prefs.getString("google_place_key", "");
                Places.initialize(getApplicationContext(), googlePlaceKey);

                placesClient = Places.createClient(this);
            } catch (Exception e) {

            }
        }


        // An incoming "fromPo" extra of any value switches on search mode and isOfferV3. Only
        // fromPo itself takes the boolean value.
        if (getIntent().hasExtra("fromPo")) {
            ct.b0("Suggested_PO_intake_open");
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

        cb.setOnCheckedChangeListener((buttonView, isChecked) -> ChatIntakeFormActivity.this.onOwnBirthCheckChanged(buttonView, isChecked));
        gs.setOnCheckedChangeListener((buttonView, isChecked) -> ChatIntakeFormActivity.this.onPartnerBirthCheckChanged(buttonView, isChecked));

        enCheckBox = (CheckBox) findViewById(R.id.english_checkbox);
        enCheckBox.setChecked(true);
        hindiCheckBox = (CheckBox) findViewById(R.id.hindi_checkbox);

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
        // Both dates start at 1 January 1990 (MONTH is zero-based, so 0 is January). The time of
        // day stays at the current time.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1990);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, 0);
        calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, 1990);
        calendar2.set(Calendar.DATE, 1);
        calendar2.set(Calendar.MONTH, 0);


        tvDontknow = (TextView) findViewById(R.id.enter_partner_details);
        tvDontknow.setOnClickListener(this);


        mGATracker = ((AppController) getApplication()).getGlobalTracker();
        mGATracker.b(true);

        mGATracker.e(new c_2().i("Action").h("Share").d());
        id = prefs.getLong("id", -1L);
        cityName = prefs.getString("user_time_zone", "");
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        autoCompleteTextView = (AppCompatAutoCompleteTextView) findViewById(R.id.auto_complete_edit_text);
        autoCompleteTextView_partner = (AppCompatAutoCompleteTextView) findViewById(R.id.auto_complete_edit_text_partner);
        kundliLayout = (LinearLayout) findViewById(R.id.ll_recently_searched);
        kundliLayout2 = (LinearLayout) findViewById(R.id.ll_recently_partner_searched);
        // Suggestions appear only after two characters are typed.
        autoCompleteTextView.setThreshold(2);

        autoCompleteTextView_partner.setThreshold(2);

        autoCompleteTextView_api = (AppCompatAutoCompleteTextView) findViewById(R.id.auto_complete_edit_text_astrotalkapi);

        spin_partner = (AppCompatAutoCompleteTextView) findViewById(R.id.auto_complete_edit_text_astrotalkapi_partner);

        autoCompleteTextView_api.setOnClickListener(this);

        spin_partner.setOnClickListener(this);


        // Any edit to the typed place drops the resolved userAddress and clears its three derived
        // fields. The user must pick a suggestion again, so no place stays paired with text that
        // no longer matches it.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChatIntakeFormActivity activity = ChatIntakeFormActivity.this;
                activity.userAddress = null;


                ChatIntakeFormActivity.getQuestionField(activity).setText("");
                ChatIntakeFormActivity.getPrimaryEditText(ChatIntakeFormActivity.this).setText("");
                ChatIntakeFormActivity.getSecondaryEditText(ChatIntakeFormActivity.this).setText("");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule for the partner's place: editing it drops stAddress and clears its derived
        // fields.
        autoCompleteTextView_partner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChatIntakeFormActivity activity = ChatIntakeFormActivity.this;
                activity.stAddress = null;


                ChatIntakeFormActivity.getPartnerQuestionField(activity).setText("");
                ChatIntakeFormActivity.getPartnerPrimaryEditText(ChatIntakeFormActivity.this).setText("");

                ChatIntakeFormActivity.getPartnerSecondaryEditText(ChatIntakeFormActivity.this).setText("");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otherET = findViewById(R.id.otherET);
        // The order of this list is a contract with onItemSelected. Index 0 is the prompt, 1 to 16
        // map to fixed English values and 17 is "others". Inserting or reordering entries means
        // updating that mapping and the index-17 check.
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

        populateFormFromIntent();

        checkGstStatus();
        fetchGcmStatus();

        // Only a stored last activity of "Call" (case ignored) loads the intake data. A missing
        // value reads as "" and fetches the chat form instead.
        if (prefs.getString("user_recent_activity", "").equalsIgnoreCase("Call")) {
            loadIntakeData();
        } else {
            fetchChatIntakeForm();
        }


        // The recently searched lists are hidden for either PO flow or when GC is not connected.
        if (isPo || fromPo || !isGCConnected) {
            kundliLayout.setVisibility(View.GONE);
            kundliLayout2.setVisibility(View.GONE);
        }

        fetchIntakePermissions();

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 is the prompt and leaves the status empty. For language 1 or 2 the shown text
        // is kept. Other languages map positions 1 to 5 to English names, and any higher position
        // leaves the previous value.
        if (parent.getId() == R.id.marital_spinner) {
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
            // Language 1 or 2 stores the shown text, including the prompt at 0 and "others" at 17.
            // Other languages store English names for 1 to 16 only. At 0 or 17 amPmText keeps
            // whatever was chosen before.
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

            // problemIndex is the raw position, whatever the language.
            problemIndex = pos;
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
        // Home acts as back, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // proceed() runs for request 112 whether or not grantResults shows the permission
            // granted.
            case 112:

                    proceed();


                break;

        }
    }

    @Override
    protected void onResume() {
        mGATracker.j(getString(R.string.ga_iden)
                + "_chat Intake Form Screen");

        // Send a screen view.
        mGATracker.e(new f_2().d());


        super.onResume();

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the typed length against 140. For example, 25 characters show "25/140".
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
}
