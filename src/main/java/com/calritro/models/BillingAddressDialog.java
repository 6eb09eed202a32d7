/*
 * Full-screen dialog that collects a billing address and phone number, checks the required fields
 * on every edit, and hands the result to a listener as a JSONObject. onCreate binds the views,
 * attaches one shared TextWatcher to six fields, reads the starting selections of the two country
 * pickers and wires the click handlers. updateSaveButton enables the save button only when every
 * check passes. Two fields, the country letter code and the dial code, are refreshed by the
 * pickers' change listeners. Saving builds the JSON in saveAddress and then dismisses the dialog.
 */
package com.calritro.models;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldatix.calritro.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hbb20.CountryCodePicker;

import org.json.JSONObject;

public class BillingAddressDialog extends Dialog {

  private EditText fullNameEditText;
  private CountryCodePicker countryPicker;
  /**
   * addressLine2Edit is the only text field that is neither watched nor checked, so it may stay
   * empty; saveAddress still sends it as line2.
   */
  private EditText addressLine1Edit, addressLine2Edit, cityEdit, pincodeEdit, stateEdit;

  private CountryCodePicker phoneCountryPicker;
  private EditText phoneEdit;

  private RelativeLayout countryRow;
  private Button saveButton;

  // Listener to send saved address back to activity
  private OnSaveAddressListener saveListener;
  /**
   * Fired only from the close icon; saving also dismisses the dialog but does not call this
   * listener.
   */
  private OnDismissDialogListener dismissListener;

  // Stored CoutryNameCode i.e : US, IN ...
  private String countryNameCode = "";

  // Stored Country code i.e : +91 +1 ...
  private String countryDialCode = "";

  public interface OnSaveAddressListener {
    void onAddressSaved(JSONObject addressData);
  }

  public interface OnDismissDialogListener {
    void onDismiss();
  }

  /**
   * Views are bound only in onCreate, so the validation helpers and saveAddress need the dialog to
   * have been created first.
   */
  public BillingAddressDialog(Context context) {
    super(context, R.style.FullScreenDialogTheme);
  }

  private boolean hasAddressLine1() {
    return !addressLine1Edit.getText().toString().trim().isEmpty();
  }

  private boolean hasCity() {
    return !cityEdit.getText().toString().trim().isEmpty();
  }

  private boolean hasFullName() {
    return !fullNameEditText.getText().toString().trim().isEmpty();
  }

  /**
   * Needs at least 10 characters after trimming. The +91 filter caps input at 10, so only exactly
   * 10 passes; other dial codes allow 10 to 16 characters, for example a 12-digit number.
   */
  private boolean isPhoneValid() {
    return !phoneEdit.getText().toString().trim().isEmpty()
        && phoneEdit.getText().toString().trim().length() >= 10;
  }

  private boolean hasPincode() {
    return !pincodeEdit.getText().toString().trim().isEmpty();
  }

  private boolean hasState() {
    return !stateEdit.getText().toString().trim().isEmpty();
  }

  // Get Selected country Name Code in Alphabets
  private void updateCountryNameCode() {
    // Runs from the country picker's change listener; the save button is not re-evaluated here, so
    // a new selection counts from the next text edit.
    countryNameCode = countryPicker.getSelectedCountryNameCode();
  }

  private void updateDialCode() {
    // Runs when the phone picker changes and resets the length cap; switching from +91 to +1, for
    // example, raises it from 10 to 16 characters.
    countryDialCode = phoneCountryPicker.getSelectedCountryCodeWithPlus();

    if (countryDialCode.equalsIgnoreCase("+91")) {
      phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    } else {
      phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
    }
  }

  private void openCountryPicker(View v) {
    countryPicker.launchCountrySelectionDialog();
  }

  private void onCloseClick(View v) {
    dismiss();

    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
  }

  /**
   * The JSON is built and delivered before dismissing; if saveAddress throws internally, the
   * dialog still closes and the listener gets nothing.
   */
  private void onSaveClick(View v) {
    saveAddress();
    dismiss();
  }

  /**
   * Check every field on every text change. Enable/disable the save button accordingly.
   */
  private final TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      updateSaveButton();
    }
  };

  private void updateSaveButton() {
    // Six text checks plus a non-empty country letter code must all pass; every check trims, so
    // input made only of spaces counts as empty.
    boolean isValid = hasFullName()
        && hasAddressLine1()
        && hasCity()
        && hasPincode()
        && hasState()
        && isPhoneValid()
        && !countryNameCode.isEmpty();

    if (isValid) {
      saveButton.setEnabled(true);
      saveButton.setBackground(getContext().getResources().getDrawable(R.drawable.custom_rounded_btn));
    } else {
      saveButton.setEnabled(false);
      saveButton.setBackground(getContext().getResources().getDrawable(R.drawable.custom_rounded_btn_gray));
    }

    saveButton.setEnabled(isValid);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.layout_payoneer_address);


    // --- FORM FIELDS ---
    fullNameEditText = findViewById(R.id.fullName);
    countryPicker = findViewById(R.id.countrySpinner);
    addressLine1Edit = findViewById(R.id.addressLine1);
    addressLine2Edit = findViewById(R.id.addressLine2);
    cityEdit = findViewById(R.id.cityEditText);
    pincodeEdit = findViewById(R.id.pincodeEditText);
    stateEdit = findViewById(R.id.stateEditText);
    phoneCountryPicker = findViewById(R.id.countryCodeSpinner);
    phoneEdit = findViewById(R.id.phoneNumberEditText);
    countryRow = findViewById(R.id.countrySpinnerRL);
    saveButton = findViewById(R.id.saveAddressButton);

    // Must come after every view is bound because the checks read them; countryNameCode still
    // holds its empty initial value here, so the button starts disabled.
    updateSaveButton();

    // Add text watchers for real-time validation
    fullNameEditText.addTextChangedListener(textWatcher);
    addressLine1Edit.addTextChangedListener(textWatcher);
    cityEdit.addTextChangedListener(textWatcher);
    pincodeEdit.addTextChangedListener(textWatcher);
    stateEdit.addTextChangedListener(textWatcher);
    phoneEdit.addTextChangedListener(textWatcher);

    // Read Country dial code i.e +91 etc.. from flag spinner.
    countryDialCode = phoneCountryPicker.getSelectedCountryCodeWithPlus();

    // Read Country Name code i.e US,IN from flag spinner...
    countryNameCode = countryPicker.getSelectedCountryNameCode();

    countryPicker.setOnCountryChangeListener(this::updateCountryNameCode);
    phoneCountryPicker.setOnCountryChangeListener(this::updateDialCode);

    // Applies the length cap for the picker's initial dial code, since updateDialCode runs only on
    // later changes.
    if (countryDialCode.equalsIgnoreCase("+91")) {
      phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    } else {
      phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
    }

    // --- COUNTRY ---
    countryRow.setOnClickListener(this::openCountryPicker);

    // --- CLOSE BUTTON ---
    ImageView closeIcon = findViewById(R.id.closeIcon);
    closeIcon.setOnClickListener(this::onCloseClick);

    // --- SAVE BUTTON ---
    saveButton.setOnClickListener(this::onSaveClick);
  }

  /**
   * Saves the address and returns the data via listener
   */
  public void saveAddress() {
    try {
      JSONObject addressJson = new JSONObject();


      // Any exception in this block, from put or from reading the user id, skips the listener call
      // and is printed and reported to Crashlytics instead.
      addressJson.put("userId", AppPrefs.Companion.getUserId());
      addressJson.put("name", fullNameEditText.getText().toString());
      addressJson.put("line1", addressLine1Edit.getText().toString());
      addressJson.put("line2", addressLine2Edit.getText().toString());
      addressJson.put("city", cityEdit.getText().toString());
      addressJson.put("postalCode", pincodeEdit.getText().toString());
      addressJson.put("state", stateEdit.getText().toString());
      // country holds the letter code from countryPicker; the dial code is not added, so phone
      // carries only the text typed in phoneEdit.
      addressJson.put("country", countryNameCode);
      addressJson.put("phone", phoneEdit.getText().toString());

      if (saveListener != null) {
        saveListener.onAddressSaved(addressJson);
      }

    } catch (Exception e) {
      e.printStackTrace();
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * Listener for activity/fragment to receive saved data
   */
  public void setOnSaveAddressListener(OnSaveAddressListener listener) {
    this.saveListener = listener;
  }


  /**
   * Takes this class's own listener type, so it overloads rather than replaces Dialog's
   * setOnDismissListener.
   */
  public void setOnDismissListener(OnDismissDialogListener listener) {
    this.dismissListener = listener;
  }


}
