package com.calritro.chatModule;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.calritro.adapters.IntakeKundliAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.GoogleAddressModel;
import com.calritro.models.Consultant;
import com.calritro.utils.Utilities;
import com.calritro.utils.AppConstants;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import analytics.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the click listener, text watcher, spinner listener and kundli-row
 * listener, so every handler callback in this screen comes back to this object.
 */
public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, AdapterView.OnItemSelectedListener,
        IntakeKundliAdapter.OnClickListener {

    private EditText phoneET;
    private String selChatId;
    private Calendar birthCalendar;
    private CleverTapAPI mCleverTapDefaultInstance;
    private Calendar partnerCalendar;
    private CheckBox chkTerms;
    private TextView registrationBtn;
    private RecyclerView recySearchKulli;
    private SharedPreferences prefs;
    private RecyclerView rvRecentlySearchedPartner;
    private String cityName;
    private int profileDiff;
    private EditText complaint_edt;
    private EditText partnerTimeBirth_edt;
    private IntakeKundliAdapter intakeKundliAdapter;
    private CountryCodePicker countryCodePicker;
    private IntakeKundliAdapter intakeKundliAdapter2;
    private RadioButton radioButton_male;
    private Consultant teldetra;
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
    private AnalyticsTracker analyticsTracker;
    private TextView tvConsern;
    private TextView nameTV;
    private EditText time_birth_edt;
    private String selConversationId;
    private Calendar newCalendar;
    private Spinner concernSpinner;
    private Toolbar toolbar;
    private TextView comment_heading;
    private TextInputLayout nameTIL;
    private TextInputLayout pOTIL;
    private TextView toolBarTV;
    private TextInputLayout pOcTIL;
    LinearLayoutManager linearLayoutManager;
    private AppCompatAutoCompleteTextView addressAutoComplete;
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
    boolean hasGcmId = true;
    boolean cancelLast = false;
    int entryPoint = 1;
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
    private boolean fromPo;
    private final ArrayList kundliEntries;
    private final ArrayList kundliList;
    private Boolean chatEnd;
    private Boolean statusBtn;
    private boolean applyDpmo;
    private boolean isintakeApiHit;

    /**
     * Reads chatFree, madhyamaOfferV3, mchatType, chatId, entryPoint, fromPo, applyDpmo, dontShow,
     * showAddressSearch and cityName, so all of them must be set before this runs. The content
     * view must already be inflated for the findViewById calls to resolve.
     */
    private void populateFormFromIntent() {
        if (getIntent().hasExtra("teldetra_details")) {
            teldetra = (Consultant) getIntent().getSerializableExtra("teldetra_details");
            HashMap<String, Object> chatPropMap = new HashMap<>();
            // CleverTap type precedence is Free, then SO, then Fixed Session when chatId is not
            // -1, then mchatType.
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
            // Only entryPoint 2 reports ChatList. Every other value, including the default 1,
            // reports profile.
            if (entryPoint == 2) {
                chatPropMap.put("Source", "ChatList");
            } else {
                chatPropMap.put("Source", "profile");
            }
            chatPropMap.put("Teldetra_name", teldetra.getName());
            // The picture URL is IMAGE_BASE_URL with the pic id appended directly, with no
            // separator added.
            chatPropMap.put("Astrolgoer_pic", AppConstants.IMAGE_BASE_URL + teldetra.getPicId());
            chatPropMap.put("Astrolgoer_Id", teldetra.getConsultantId());
            mCleverTapDefaultInstance.pushEvent("Intake_form_open", chatPropMap);
            Bundle bundle = new Bundle();
            // Unlike the CleverTap map, this has no chatId branch, so a fixed session is reported
            // to Facebook as mchatType.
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
            // The consultant id goes into the Bundle as a long, while the CleverTap map takes it
            // as an Object.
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
        // cancelLast changes only when the extra is present; otherwise it keeps its default false.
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
        // There are two horizontal lists: kundliEntries with adapter flag true, and kundliList
        // with flag false in the partner list. Both report clicks to this activity.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recySearchKulli.setLayoutManager(linearLayoutManager);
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
        // The partner-details option is hidden for madhyamaOfferV3 or applyDpmo chats, so the
        // checkbox below is unreachable there.
        if (madhyamaOfferV3 || applyDpmo) {
            linear_partner_details_option.setVisibility(View.GONE);
        } else {
            linear_partner_details_option.setVisibility(View.VISIBLE);
        }
        checkBox_partnerDeatils = (CheckBox) findViewById(R.id.partner_details_checkbox);
        checkBox_partnerDeatils.setOnClickListener(this);
        complaint_edt.addTextChangedListener(this);
        message_iv = (ImageView) findViewById(R.id.message_iv);
        message_iv.setVisibility(View.GONE);
        message_iv.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.notification_iv);
        backImage.setVisibility(View.GONE);
        backImage.setOnClickListener(this);
        // Initial counter text; 140 is the limit shown to the user.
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
        // Edge-to-edge is enabled after the toolbar is installed, so the insets below can pad both
        // the toolbar and the main root.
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
        // Seeded here so countryCodePick holds the picker's default code even if the user never
        // changes country. The listener below keeps it in sync afterwards.
        countryCodePick = countryCodePicker.getSelectedCountryCodeWithPlus();
        // cityName holds a timezone id here and must be non-null. For "Asia/Calcutta" the picker
        // is locked to its default country.
        if(cityName.equalsIgnoreCase("Asia/Calcutta")){
            countryCodePicker.H(false);
            countryCodePicker.setCcpClickable(false);
        }else {
            countryCodePicker.setCcpClickable(true);
            countryCodePicker.H(true);
        }
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCodePick = countryCodePicker.getSelectedCountryCodeWithPlus();
            }
        });
        // The order fixes spinner positions: index 0 is the "select" prompt, followed by single,
        // married, divorced, separated and widowed.
        martialStatusList.add(getResources().getString(R.string.select_martial_status_drop_down));
        martialStatusList.add(getResources().getString(R.string.single_drop_down));
        martialStatusList.add(getResources().getString(R.string.married_drop_down));
        martialStatusList.add(getResources().getString(R.string.divorced_drop_down));
        martialStatusList.add(getResources().getString(R.string.separated_drop_down));
        martialStatusList.add(getResources().getString(R.string.widowed_drop_down));
        edtMartialStatus = (Spinner) findViewById(R.id.marital_spinner);
        concern_edt=(EditText)findViewById(R.id.occupationET);
        edtMartialStatus.setOnItemSelectedListener(this);
        ArrayAdapter<String> martialStatusSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, martialStatusList);
        martialStatusSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        edtMartialStatus.setAdapter(martialStatusSpinnerAdapter);
        // There are three mutually exclusive place-of-birth modes. dontShow shows the all-items
        // autocomplete only. showAddressSearch shows the address autocomplete only. Otherwise the
        // three separate input layouts are shown.
        if (dontShow) {
            AllItemsautoComplete.setVisibility(View.VISIBLE);
            addressAutoComplete.setVisibility(View.GONE);
            nameTIL.setVisibility(View.GONE);
            pOTIL.setVisibility(View.GONE);
            pOcTIL.setVisibility(View.GONE);
        } else {
            if (showAddressSearch) {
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
        // Free, fromPo and applyDpmo chats get a short form without marital status, occupation,
        // phone, last name or concern, and the name label is switched to match.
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


    private void fetchGcmStatus() {
        // The user id falls back to -1 when none is stored.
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
                            // Status is matched case-insensitively. getString returns JSON text
                            // even when data is a nested object, so the re-parse accepts data sent
                            // either as an object or as a string.
                            if (reader.getString("status").equalsIgnoreCase("success")) {
                                JSONObject data = new JSONObject(reader.getString("data"));
                                // A missing or JSON-null hasGcmId is treated as true, the same as
                                // a non-success status.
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
                // A missing token sends an empty Authorization header, and a missing id sends
                // "-1".
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", ""+ prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE, ""));
                return headers;
            }
        };
        // The timeout is 60 s with zero retries, so the request is made exactly once. The backoff
        // multiplier has no effect without retries.
        reactionRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1f));
        AppController.getInstance().addToRequestQueue(reactionRequest);

    }

    private boolean isPartnerDetailsChecked() {
        return checkBox_partnerDeatils.isChecked();
    }

    private void onDialogDismissClicked(Dialog dialog, View view) {
        // Marks the dialog as seen before closing it, so later checks of dialogShown treat it as
        // handled.
        dialogShown = true;
        dialog.dismiss();
    }
    private void onSubmitConfirmed(Dialog dialog, View view) {
        // Set before branching, so it is true on both paths.
        isintakeApiHit = true;
        // Only alertStatus -1 on a paid, non-fromPo chat shows the intake popup. The default -2
        // and every other value submit directly. The dialog is dismissed after either path.
        if (alertStatus == -1 && !chatFree && !fromPo) {
            showIntakePopup();
        }else {
            submitIntakeForm();
        }
        dialog.dismiss();
    }

}
