package com.calritro.chatModule;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.textfield.TextInputLayout;
import com.calritro.activities.NewRaldevoSearchActvity;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.activities.NotificationScreenActivity;
import com.calritro.adapters.IntakeKundliAdapter;
import com.calritro.authPackage.AuthActivity;
import com.calritro.controller.BaseActivity;
import com.calritro.models.GoogleAddressModel;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.ticket.ChatTicketListActivity;
import com.calritro.utils.Utilities;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

// Intake form screen of the chat module: the user's and the partner's birth details,
// the kundli lists to fill them from and the submission checks.
public class ChatIntakeFormActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener, IntakeKundliAdapter.OnClickListener{
    private RecyclerView kundliRecycler;
    private AppCompatAutoCompleteTextView placeField;
    private EditText nameField;
    private RadioGroup genderGroup;
    private EditText dateField;
    private EditText birthTimeField;
    private EditText contactEditText,cityInput;
    private AppCompatAutoCompleteTextView partnerAddressField, altPlaceInput;
    int entryPoint = 1;
    private EditText dateInput;
    private RadioButton genderRadio;
    private AppCompatAutoCompleteTextView addressAutoComplete;
    private LinearLayout dobLayout,kundliOptionsLayout;
    private LinearLayout extraDetailsLayout;
    private CheckBox agreeCheckBox;
    private String intakeFor = "";
    public GoogleAddressModel userAddress, altBirthAddress, altPartnerAddress;
    private IntakeKundliAdapter kundliAdapter, kundliCarouselAdapter;
    private CleverTapAPI cleverTapApi;
    private Boolean dialogDismissed2 = Boolean.FALSE;
    private TextInputLayout partnerPobCityLayout, partnerPobCountryLayout, emailInputLayout;
    private EditText ageEdit, addressEdit;
    private ScrollView formScroll;
    private int pageIndex;
    private int pageSize;
    private boolean isFromSearch, isConnected;
    private SharedPreferences prefs;
    private double timezoneOffset;
    private int selectedIndex;
    private int colorIndex;


    /**
     * Parses dateMessage with the first pattern and re-formats it with the second, e.g.
     * "15/08/1990", "dd/MM/yyyy", "yyyy-MM-dd" gives "1990-08-15". Text that does not parse
     * returns an empty string, so callers must treat "" as failure. Both formatters are lenient by
     * default, so "32/01/1990" rolls over to "1990-02-01". New formatters are built per call
     * because SimpleDateFormat must not be shared across threads.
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

    public void requestNotificationPermission() {
        try {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are
            // never asked. The result comes back with request code 112.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 112);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Modal choice shown when chat permission was not received. It cannot be cancelled or closed
     * by touching outside, so the user must press one of the two buttons.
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
        // Clears the blur flag so the content behind the dialog is not blurred.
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
                // The no-wait-list path runs only when the wait-list status is -1, no chat is in
                // progress and permissions are not loaded. Any other combination goes through the
                // wait list.
                if (getWaitListStatus(ChatIntakeFormActivity.this) == -1 && !isChatInProgress(ChatIntakeFormActivity.this) && !isPermissionsLoaded(ChatIntakeFormActivity.this)) {
                    proceedWithoutWaitList(ChatIntakeFormActivity.this);
                } else {
                    proceedWithWaitList(ChatIntakeFormActivity.this);

                }

            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // clearApplicationUserData wipes all of this app's data and ends its process, so
                // nothing after this call should be relied on.
                dialog.dismiss();

                ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData();

            }

        });
        // A dialog shown on a finishing activity fails with a window token error. The check and
        // the catch keep this from crashing.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * selectedIndex and colorIndex are passed as the initial hour and minute; false selects the
     * 12-hour layout. The same picker serves both people, so intakeFor must be set before this is
     * called.
     */
    public void showTimePicker() {
        TimePickerDialog time =  new TimePickerDialog(this, R.style.DialogThemeTimer, timeSetListener, selectedIndex, colorIndex, false);



        time.show();
    }


    LinearLayoutManager firstLayoutManager, partnerLayoutManager;
    private RecyclerView partnerRecentSearchRecycler;

    // When the selected item sits at an edge of the visible range, scroll one item further.
    @Override
    public void onItemSelected(int pos, Datum kundliSortedList, boolean isFirstRecycler) {
        if (isFirstRecycler) {
            fillFormFromKundli(pos);
            // Keeps the last selected position of the user's list. pageSize does the same for the
            // partner list.
            pageIndex = pos;
            if (kundliAdapter != null) {
                int totalitemCount = kundliAdapter.getItemCount();
                // Nothing lies beyond the first or last item, and an empty list has no items, so
                // no scroll is needed. With items 3..6 visible, selecting 3 scrolls to 2 and
                // selecting 6 scrolls to 7.
                if (totalitemCount == 0 || pageIndex == 0 || pageIndex == (totalitemCount - 1)) {
                    return;
                }
                int lastVisibility = firstLayoutManager.findLastVisibleItemPosition();
                int firstVisibility = firstLayoutManager.findFirstVisibleItemPosition();

                int lastCompleteVisibility = firstLayoutManager.findLastCompletelyVisibleItemPosition();
                int firstCompleteVisibility = firstLayoutManager.findFirstCompletelyVisibleItemPosition();

                // Partly visible edges are checked before fully visible ones, so an item cut off
                // at an edge is scrolled past first.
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
            selectKundli(pos);
            pageSize = pos;
            if (kundliCarouselAdapter != null) {
                int totalitemCount = kundliCarouselAdapter.getItemCount() ;
                // Same edge rule as the user's list, applied to the partner carousel and its
                // layout manager.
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
        // Codes 100 and 200 match the place searches started in onClick for the user and the
        // partner. A null intent, such as a cancelled search, keeps the previous address.
        if (requestCode == 100) {
            if (data != null) {
                altBirthAddress = (GoogleAddressModel) data.getSerializableExtra("location_detail");
                // The timezone offset is stored only from the user's own place, never from the
                // partner's.
                if (altBirthAddress.getTimezoneOffset() != null) {
                    timezoneOffset = Double.parseDouble(altBirthAddress.getTimezoneOffset());
                }
                // An empty state is left out, giving "city, country" instead of "city, state,
                // country".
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

    @Override
    public void onBackPressed() {
        // Runs before the close events and before super, while the activity is still intact.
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
            // A birth time is only asked for after a date exists. The partner's time below follows
            // the same rule.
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
            // An id of -1 means no signed-in user, and the stored flag chooses which login screen
            // opens. The same rule guards the notification icon.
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
            int selectedId = genderGroup.getCheckedRadioButtonId();
            // With no gender checked the group returns -1, and findViewById(-1) yields null, which
            // the checks below catch.
            genderRadio = findViewById(selectedId);
            // Three validation modes match the three place-entry layouts. Searched places go into
            // userAddress here or altBirthAddress below; the manual mode uses separate city and
            // country fields. Only the first failing check shows a toast.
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
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    // On API 33 and up this path only requests the notification permission;
                    // proceed() is reached here only below API 33.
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
            if (agreeCheckBox.isChecked()) {

                // Posting waits until the newly shown section is laid out, so the scroll reaches
                // the real bottom.
                formScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        getFormScrollView(ChatIntakeFormActivity.this).fullScroll(View.FOCUS_DOWN);
                    }
                });

                dobLayout.setVisibility(View.VISIBLE);
                // Kundli options appear only when isConnected is set.
                if (isConnected) {
                    kundliOptionsLayout.setVisibility(View.VISIBLE);
                }
                // The visible partner place inputs follow the same three modes as the submit
                // validation, so the two must be changed together.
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
                // Unticking only hides the partner views; entered values stay in place.
                kundliOptionsLayout.setVisibility(View.GONE);
                dobLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.enter_partner_details) {
            // Routes through the checkbox branch above so the checked state and the visible
            // sections stay in step.
            agreeCheckBox.performClick();
        }
    }


}
