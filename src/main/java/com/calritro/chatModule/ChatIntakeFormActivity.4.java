package com.calritro.chatModule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.adapters.IntakeKundliAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.Consultant;
import com.calritro.models.GoogleAddressModel;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An intake form that can be filled from saved kundli entries and that posts the chat-token
 * request which opens the chat list.
 */
public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, AdapterView.OnItemSelectedListener, IntakeKundliAdapter.OnClickListener
{


    private EditText nameField;
    private EditText dateField;
    private EditText birthTimeField;
    private EditText contactEditText;


    private EditText dayEdit;
    private AppCompatAutoCompleteTextView addressAutoComplete, placeField;

    PlacesClient placesClient;
    private RadioGroup genderGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private EditText ageEdit;
    public GoogleAddressModel altPartnerAddress;


    public GoogleAddressModel altBirthAddress;

    private Spinner genderSpinner;
    private Spinner countrySpinner;



    private ScrollView formScroll;
    private LinearLayout containerLayout;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTapApi;
    private SharedPreferences prefs;
    public GoogleAddressModel userAddress;
    private Consultant teldetra;


    private String cityName;
    private String appVersion;
    private Context appContext;

    /**
     * This starts as true, so proceed() requests an id only after it is set false.
     */
    boolean hasGcmId = true;
    private boolean isFromSearch;

    private String chatType;

    boolean cancelLast = false;

    int entryPoint = 1; // (1-> chatListing, 2-> Teldetra Profile)


    private String errorText = "";
    private String countryCodeWithPlus = "";
    private String amPmText = "";
    private int problemIndex = 0;

    /**
     * This starts at -2, so proceed() skips the popup until something sets it to -1.
     */
    private int accessPermissionState = -2;


    private String consultantName = "";
    private Boolean dialogDismissed2 = false;
    /**
     * -1 means the session is not fixed. Any other value makes the request FIXED and sends this
     * id.
     */
    private long fixedSessionId = -1;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private CheckBox birthTimeUnknownCheckBox;
    private boolean birthTimeUnknown;

    private boolean kundliSelected;
    private RecyclerView kundliRecyclerView;
    /**
     * Besides real kundli records, this list can hold id -1, which clears the form, and id -2,
     * which fills it without counting as a selection.
     */
    private final ArrayList<Datum> kundliEntries;
    private IntakeKundliAdapter kundliAdapter;
    private double timezoneOffset;

    private boolean isFromChatConfirmation;
    private boolean freeSession;
    private long ownBirthTimestamp;

    private boolean isOfferV3;

    private String source;
    private int lastResultCode;
    private String getListParam,consultantListData;


    /**
     * Fills the form from the kundli entry at position, leaving exactly that entry checked. Id -1
     * clears the form. Id -2 fills the fields but does not set kundliSelected, send the selection
     * events or change ownBirthTimestamp. Any exception, such as a bad position or a null gender,
     * stops filling partway and is dropped, so fields set before it keep their new values.
     */
    private void fillFormFromKundli(int position) {

        try {

            // Every entry is unchecked first, so only the chosen one is checked when the adapter
            // redraws.
            for (int i = 0; i < kundliEntries.size(); i++) {
                kundliEntries.get(i).setChecked(Boolean.FALSE);
            }
            // id -1 clears the form

            if (kundliEntries.get(position).getId() == -1L) {

                nameField.setText("");
                dateField.setText("");
                birthTimeField.setText("");
                genderGroup.clearCheck();

                genderSpinner.setSelection(0);

                countrySpinner.setSelection(0);
                dayEdit.setText("");

                // dialogDismissed2 takes precedence over isFromSearch. If neither is set, no
                // address field or address model is touched.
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


                if (kundliEntries.get(position).getId() != -2) {


                    kundliSelected = true;

                    Utilities.trackAdjustEvent(this, "8m066b");
                    Utilities.trackCleverTapPosition(cleverTapApi, "Kundali_selection_carousel_click", position);
                    Utilities.logFirebasePosition(analytics, position, "Kundali_selection_carousel_click");

                    // This stores the entry's id, not a time value, and only for entries other
                    // than -1 and -2.
                    ownBirthTimestamp = kundliEntries.get(position).getId();
                }


                nameField.setText(kundliEntries.get(position).getName());


                // Gender is matched ignoring case. Any other value leaves the radio group as it
                // was, so a previous selection can remain.
                if (kundliEntries.get(position).getGender().equalsIgnoreCase("male"))
                    maleRadio.setChecked(true);
                else if (kundliEntries.get(position).getGender().equalsIgnoreCase("female"))
                    femaleRadio.setChecked(true);

                // The parts are joined without padding, so day 5, month 3, year 1990 give
                // "5-3-1990". The pattern pair then asks for the full month name, and for hour 14,
                // minute 7 ("14:7"), a 12-hour time with an AM/PM marker.
                String dateString = kundliEntries.get(position).getDay() + "-" + kundliEntries.get(position).getMonth() + "-" + kundliEntries.get(position).getYear();
                String timeString = kundliEntries.get(position).getHour() + ":" + kundliEntries.get(position).getMin();
                // This holds only the date string; the time is converted separately.
                String dateTimeCombined = dateString;

                dateString = convertDateFormat(dateTimeCombined, "dd-MM-yyyy", "dd-MMMM-yyyy");
                timeString = convertDateFormat(timeString, "HH:mm", "hh:mm a");

                dateField.setText(dateString);
                birthTimeField.setText(timeString);


                // The chosen entry supplies a birth time, so the unknown-time flag and its
                // checkbox are cleared together.
                birthTimeUnknown = false;
                birthTimeUnknownCheckBox.setChecked(false);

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


                // The spinners and dayEdit are reset on every filled selection, as on the clear
                // path.
                genderSpinner.setSelection(0);
                countrySpinner.setSelection(0);
                dayEdit.setText("");
                // The entry's timezone is kept alongside the filled birth details.
                timezoneOffset = kundliEntries.get(position).getTzone();

                kundliAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

            e.toString();
        }


    }

    /**
     * These static accessors give code outside the activity read access to private fields. Each
     * returns the field's current value at call time.
     */
    static EditText getContactEditText(ChatIntakeFormActivity activity) {
        return activity.contactEditText;
    }

    static RecyclerView getKundliRecyclerView(ChatIntakeFormActivity activity) {
        return activity.kundliRecyclerView;
    }


    /**
     * The order is fixed: a missing GCM id is requested first. The intake popup appears only when
     * accessPermissionState is -1 and the session is neither free nor opened from the chat
     * confirmation. Every other case submits directly.
     */
    private void proceed() {

        if (!hasGcmId) {
            requestGcmId();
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
     * This is read only as the isToApplyDPMO parameter in startChatRequest.
     */
    private boolean applyDpmo;

    /**
     * Requests a chat token without a consultant id and sends isSuggested=true. Unlike
     * startChatRequest, it omits isToApplyDPMO and takes is_SO from getPartnerFlag.
     */
    private void startSuggestedChatRequest(long chatId) {


        String sourceInfo = "";
        // -1 means there is no list position, so the parameter is left out.
        if (lastResultCode != -1)
            sourceInfo = "&sourceConsultantListPosition=" + lastResultCode;

        String getListParamInfo = "";
        // getListParam and source must not be null. When empty, their parameters are omitted
        // rather than sent blank.
        if (!getListParam.isEmpty()) {
            try {
                getListParamInfo = "&getListParam=" + URLEncoder.encode("" + getListParam, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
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


        // The fixedSessionId parameter is always sent. It is left empty unless a fixed session id
        // is set.
        String fixedSessionIdInfo = "&fixedSessionId=";
        // chatType is rewritten in place: "Emergency" in any case becomes EMERGENCY, any other
        // value becomes NORMAL, and a fixed session forces FIXED. A later call reads the rewritten
        // value, so a FIXED request followed by one with fixedSessionId -1 sends NORMAL. chatType
        // must not be null here.
        if (fixedSessionId == -1) {
            if (chatType.equalsIgnoreCase("Emergency"))
                chatType = "EMERGENCY";
            else
                chatType = "NORMAL";
        } else {
            chatType = "FIXED";
            fixedSessionIdInfo = "&fixedSessionId=" + fixedSessionId;
        }


        // The loader shown here is dismissed on success, on a parse failure and on a network
        // error.
        LoaderDialogHelper.showLoader(ChatIntakeFormActivity.this, getResources().getString(R.string.please_wait));

        String url = null;
        try {
            // cancelLast, appVersion and isOfferV3 are appended unencoded. consultantListData and
            // cityName are encoded and must not be null. cityName is sent as the timezone
            // parameter.
            url = AppConstants.CHAT_TOKEN_URL + "?chatIntakeFormId=" + URLEncoder.encode("" + chatId, "UTF-8") + "&userId=" + URLEncoder.encode("" + prefs.getLong("id", -1L), "UTF-8")
                    + "&tokenType=" + URLEncoder.encode("CHAT", "UTF-8") + "&cancelLast=" + cancelLast
                    + "&isSuggested=true"
                    + "&appVersionUser=" + appVersion + "&isOfferV3=" + isOfferV3 + "&isPo=" + "false" + "&consultantListData=" + URLEncoder.encode(consultantListData, "UTF-8")
                    + "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8")
                    + "&timezone=" + URLEncoder.encode(cityName, "UTF-8") + "&chatType=" + URLEncoder.encode(chatType, "UTF-8") + consultantListTypeInfo + sourceInfo + getListParamInfo + fixedSessionIdInfo;
            url = url + "&isClientSocketCompatible=" + URLEncoder.encode("true", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, url stays null and the request is still queued.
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
                            // Status is compared ignoring case. Any other status shows the
                            // server's "reason" as a toast. A missing field throws JSONException,
                            // which is caught below.
                            if (obj.getString("status").equalsIgnoreCase("success")) {
                                // "data" is read as text and parsed again, so it works whether the
                                // server sends an object or a JSON-encoded string.
                                JSONObject dataObj = new JSONObject(obj.getString("data"));


                                Utilities.logFirebaseConsultantType(analytics, "chat", "chat_start", consultantName);
                                Utilities.trackCleverTapId(cleverTapApi, "chat_start", consultantName);
                                Utilities.trackAdjustId("i6gtfl", consultantName);
                                getPrefs(ChatIntakeFormActivity.this).edit().putBoolean("five_min_tips", false).apply();


                                // From the teldetra profile, the task is cleared and the list
                                // starts fresh. Otherwise every activity in this affinity is
                                // finished. Both paths open the list with "from" equal to 2.
                                if (entryPoint == 2) {
                                    Intent intent = new Intent(ChatIntakeFormActivity.this, ChatAstrologerlistActivity.class);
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

                                // finish() and finishAffinity() do not end this callback, so the
                                // analytics below still run after the next screen starts.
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

                                if (getPartnerFlag(ChatIntakeFormActivity.this))
                                    payloadMap.put("is_SO", 1);
                                else
                                    payloadMap.put("is_SO", 0);


                                // Teldetra details are reported only when the launching intent
                                // carries "teldetra_details"; otherwise placeholder names are
                                // sent.
                                if (getIntent().hasExtra("teldetra_details")) {
                                    payloadMap.put("Teldetra_name", getIntakeData(ChatIntakeFormActivity.this).getName());
                                    payloadMap.put("Astrolgoer_pic", AppConstants.IMAGE_BASE_URL + getIntakeData(ChatIntakeFormActivity.this).getPicId());
                                    payloadMap.put("Astrolgoer_Id", getIntakeData(ChatIntakeFormActivity.this).getConsultantId());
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

                // A network error only closes the loader; the user sees no message.
                LoaderDialogHelper.dismissLoader();


            }
        }) {


            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                // Headers are read from preferences each time the request is built. A missing
                // token or language is sent as "", and a missing user id as "-1".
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

        // The timeout is 60 seconds with Volley's default retry count, so a timed-out POST can be
        // sent again.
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
            url = AppConstants.CHAT_TOKEN_URL + "?chatIntakeFormId=" + URLEncoder.encode("" + chatId, "UTF-8") + "&userId=" + URLEncoder.encode("" + prefs.getLong("id", -1L), "UTF-8")
                    + "&consultantId=" + URLEncoder.encode("" + teldetra.getConsultantId(), "UTF-8") + "&tokenType=" + URLEncoder.encode("CHAT", "UTF-8") + "&cancelLast=" + cancelLast
                    + "&appVersionUser=" + appVersion + "&isOfferV3=" + isOfferV3 + "&isPo=" + "false" + "&isToApplyDPMO=" + applyDpmo + "&consultantListData=" + URLEncoder.encode(consultantListData, "UTF-8")
                    + "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8")
                    + "&timezone=" + URLEncoder.encode(cityName, "UTF-8") + "&chatType=" + URLEncoder.encode(chatType, "UTF-8") + consultantListTypeInfo + sourceInfo + getListParamInfo + fixedSessionIdInfo;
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
                                // This is fixed at 0 here, while the suggested-chat request
                                // derives it from getPartnerFlag.
                                payloadMap.put("is_SO", 0);


                                if (getIntent().hasExtra("teldetra_details")) {
                                    payloadMap.put("Teldetra_name", getIntakeData(ChatIntakeFormActivity.this).getName());
                                    payloadMap.put("Astrolgoer_pic", AppConstants.IMAGE_BASE_URL + getIntakeData(ChatIntakeFormActivity.this).getPicId());
                                    payloadMap.put("Astrolgoer_Id", getIntakeData(ChatIntakeFormActivity.this).getConsultantId());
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
}
