/*
 * Screen that edits a user's intake details (marital status, occupation, topic of concern, phone
 * number and, when opened with fromPO, preferred languages) and hands them back to the caller as a
 * result intent. Starting values come from the launching intent, and credentials and time zone
 * come from the userdetail preferences. Three spinners map each choice to either the shown label
 * or a fixed English key, depending on the language id. While the number is typed, a status
 * request may ask the server whether it is verified; an unverified number must pass FirebaseUI or
 * the OTP screen, whose result triggers a POST that records it. The update button checks fields in
 * a fixed order and finishes with RESULT_OK once all pass.
 */
package com.calritro.activities.intake

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import app.binding.ActivityEditIntakeBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.beldatix.calritro.R
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.FirebaseAuth
import com.calritro.activities.VerifyPhoneNumberEnterOTPActivity
import com.calritro.controller.AppController
import com.calritro.controller.BaseActivity
import com.calritro.utils.AppConstants
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.Utilities
import java.net.URLEncoder
import org.json.JSONObject

class EditIntakeActivity : BaseActivity() {
    private lateinit var binding: ActivityEditIntakeBinding
    private val context: EditIntakeActivity = this
    /**
     * Internal so the request classes can read app_version from it; it is assigned in
     * initializeViews, so no request may be built before that runs.
     */
    internal lateinit var sharedPreferences: SharedPreferences
    /**
     * Ids 1 and 2 make the spinners store the shown label; any other id stores the fixed English
     * key.
     */
    private var languageId: Long = 1

    /**
     * Read by both request classes for the Authorization and id headers.
     */
    internal var authToken = ""
    internal var userId = ""

    /**
     * Spinner selections, held as either a shown label or an English key; an empty value means the
     * prompt entry is chosen.
     */
    private var maritalStatus = ""
    private var occupation = ""
    private var topicOfConcern = ""
    /**
     * Stays empty unless it is passed in or the picker's country changes, and an empty value stops
     * validateAndReturn.
     */
    private var countryCode = ""
    private var phoneNumber = ""

    /**
     * Comma-separated language ids; recomputed from the checkboxes only when fromPo is set,
     * otherwise returned as "1".
     */
    private var preferredLanguageIds = "1"
    private var chatIntake = true
    private var fromPo = false

    private var timeZone = ""

    /**
     * Starts true and turns false only when a status reply reports the number unverified, which
     * then blocks the update.
     */
    private var phoneVerified = true
    /**
     * When false, typing never sends a verification status request.
     */
    private var firebaseOn = false

    /**
     * Request codes that onActivityResult uses to tell the FirebaseUI result from the OTP screen
     * result.
     */
    private val phoneAuthRequestCode = 9002
    private val otpRequestCode = 9003

    /**
     * Filled once by the setup methods; index 0 of each list is the prompt entry, so real choices
     * start at 1.
     */
    private val maritalStatusOptions = ArrayList<String>()
    private val occupationOptions = ArrayList<String>()
    private val topicOptions = ArrayList<String>()

    /**
     * Layout is inflated and insets applied before any field is read; the language row appears
     * only when fromPO is true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditIntakeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        applyInsetsWithLightStatus(true, binding.rootCopy)

        binding.back.setOnClickListener { onBackPressed() }

        // Extras are read only when maritalStatus is present; otherwise every field keeps its
        // default.
        if (intent.hasExtra("maritalStatus")) {
            fromPo = intent.getBooleanExtra("fromPO", false)
            maritalStatus = intent.getStringExtra("maritalStatus") + ""
            occupation = intent.getStringExtra("occupation") + ""
            topicOfConcern = intent.getStringExtra("topicOfConcern") + ""
            countryCode = intent.getStringExtra("countryCode") + ""
            phoneNumber = intent.getStringExtra("phoneNumber") + ""
            chatIntake = intent.getBooleanExtra("isChatIntake", true)
            // isFirebaseOn decides whether typing triggers verification status requests at all.
            firebaseOn = intent.getBooleanExtra("isFirebaseOn", false)
        }
        // Set before initializeViews attaches the TextWatcher, so a prefilled number does not
        // trigger a status request.
        binding.etPhone.setText(phoneNumber)

        if (fromPo) {
            binding.llLanguage.visibility = View.VISIBLE
        }

        // Must run before bindClickListeners and before any request, because it loads the
        // credentials and preferences the requests read.
        initializeViews()
        bindClickListeners()
    }

    private fun initializeViews() {
        sharedPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE)
        languageId = sharedPreferences.getLong("language_id", 1)
        authToken = sharedPreferences.getString(AppConstants.authTokenKey, "") + ""
        userId = sharedPreferences.getLong("id", -1).toString() + ""
        // The time zone, not the country code, decides the picker lock, the six-versus-ten
        // character threshold and the ten-digit rule.
        timeZone = sharedPreferences.getString("user_time_zone", "") + ""

        // In the Asia/Calcutta time zone the country picker is locked so its code cannot be
        // changed.
        if (timeZone.equals("Asia/Calcutta", ignoreCase = true)) {
            binding.countryCodePicker.showArrow(false)
            binding.countryCodePicker.setCcpClickable(false)
        } else {
            binding.countryCodePicker.setCcpClickable(true)
            binding.countryCodePicker.showArrow(true)
        }

        // Keeps countryCode in the plus-prefixed form, for example "+91", which
        // startPhoneVerification and onActivityResult compare against.
        binding.countryCodePicker.setOnCountryChangeListener {
            countryCode = binding.countryCodePicker.selectedCountryCodeWithPlus
        }

        setupMaritalStatusSpinner()
        setupOccupationSpinner()
        setupTopicSpinner()

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The update button is enabled whenever the trimmed text is non-empty.
                if (binding.etPhone.text.toString().trim().isEmpty()) {
                    applyDisabledStyle(binding.btnUpdate, binding.submitTxt)
                } else {
                    applyEnabledStyle(binding.btnUpdate, binding.submitTxt)
                }

                // Indian numbers are checked once all 10 digits are typed, others from 6 digits on
                if (timeZone.equals("Asia/Calcutta", ignoreCase = true)) {
                    // Each keystroke at or past the threshold sends another status request; typing
                    // an eleventh character after ten sends a second one, and stale replies are
                    // discarded in requestVerificationStatus.
                    if (s.length >= 10) {
                        if (firebaseOn) {
                            requestVerificationStatus()
                        }
                    } else {
                        // Below the threshold the verify button is hidden, but phoneVerified keeps
                        // its last value.
                        binding.verifyBtn.visibility = View.GONE
                    }
                } else {
                    if (s.length >= 6) {
                        if (firebaseOn) {
                            requestVerificationStatus()
                        }
                    } else {
                        binding.verifyBtn.visibility = View.GONE
                    }
                }

                // One hint appears when the text starts with the selected code or contains a plus
                // sign, and a different hint appears for a leading zero; otherwise the hint is
                // hidden but keeps its space.
                if (s.toString().startsWith(binding.countryCodePicker.selectedCountryCodeWithPlus) || s.toString().contains("+")) {
                    binding.numberValid.visibility = View.VISIBLE
                    binding.numberValid.text = resources.getString(R.string.login_screen_code)
                } else if (s.toString().startsWith("0")) {
                    binding.numberValid.visibility = View.VISIBLE
                    binding.numberValid.text = resources.getString(R.string.login_screen_code_1)
                } else {
                    binding.numberValid.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // English starts checked, so the default language list is "1".
        binding.englishCheckbox.isChecked = true
        // The view's selected flag is kept as the inverse of its checked flag.
        binding.englishCheckbox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            binding.englishCheckbox.isSelected = !isChecked
        }

        binding.hindiCheckbox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            binding.hindiCheckbox.isSelected = !isChecked
        }
    }

    /**
     * Builds the options, attaches the listener, then preselects the incoming value; because
     * setSelection reaches the listener, maritalStatus is rewritten in the form the current
     * language id uses.
     */
    private fun setupMaritalStatusSpinner() {
        maritalStatusOptions.add(resources.getString(R.string.select_martial_status_drop_down))
        maritalStatusOptions.add(resources.getString(R.string.single_drop_down))
        maritalStatusOptions.add(resources.getString(R.string.married_drop_down))
        maritalStatusOptions.add(resources.getString(R.string.divorced_drop_down))
        maritalStatusOptions.add(resources.getString(R.string.widowed_drop_down))
        maritalStatusOptions.add(resources.getString(R.string.separated_drop_down))

        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, maritalStatusOptions)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.maritalSpinner.adapter = adapter
        binding.maritalSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                if (position == 0) {
                    maritalStatus = ""
                } else if (languageId == 1L || languageId == 2L) {
                    maritalStatus = parent.getItemAtPosition(position).toString() + ""
                } else {
                    // Other languages store the fixed key instead of the shown label
                    when (position) {
                        1 -> maritalStatus = "Single"
                        2 -> maritalStatus = "Married"
                        3 -> maritalStatus = "Divorced"
                        4 -> maritalStatus = "Widowed"
                        5 -> maritalStatus = "Separated"
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // The incoming value may be the English key or a label saved under language 1 or 2; labels
        // are found by indexOf, and an unknown value leaves the prompt selected.
        if (maritalStatus.isNotEmpty()) {
            when (maritalStatus) {
                "Single" -> binding.maritalSpinner.setSelection(1)
                "Married" -> binding.maritalSpinner.setSelection(2)
                "Divorced" -> binding.maritalSpinner.setSelection(3)
                "Widowed" -> binding.maritalSpinner.setSelection(4)
                "Separated" -> binding.maritalSpinner.setSelection(5)
                else -> {
                    val index = maritalStatusOptions.indexOf(maritalStatus)
                    if (index > 0) binding.maritalSpinner.setSelection(index)
                }
            }
        }
    }

    /**
     * Same mapping scheme as the marital spinner, over seven entries.
     */
    private fun setupOccupationSpinner() {
        occupationOptions.add(resources.getString(R.string.select_occupation))
        occupationOptions.add(resources.getString(R.string.business))
        occupationOptions.add(resources.getString(R.string.txt_private))
        occupationOptions.add(resources.getString(R.string.government))
        occupationOptions.add(resources.getString(R.string.defence))
        occupationOptions.add(resources.getString(R.string.civil))
        occupationOptions.add(resources.getString(R.string.Other))

        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, occupationOptions)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.occupationSpinner.adapter = adapter
        binding.occupationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                if (position == 0) {
                    occupation = ""
                } else if (languageId == 1L || languageId == 2L) {
                    occupation = parent.getItemAtPosition(position).toString()
                } else {
                    when (position) {
                        1 -> occupation = "Business"
                        2 -> occupation = "Private"
                        3 -> occupation = "Government"
                        4 -> occupation = "Defence"
                        5 -> occupation = "Civil"
                        6 -> occupation = "Other"
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // An unrecognised incoming value selects position 1, whose listener then replaces
        // occupation with that entry.
        if (occupation.isNotEmpty()) {
            when (occupation) {
                "Business" -> binding.occupationSpinner.setSelection(1)
                "Private" -> binding.occupationSpinner.setSelection(2)
                "Government" -> binding.occupationSpinner.setSelection(3)
                "Defence" -> binding.occupationSpinner.setSelection(4)
                "Civil" -> binding.occupationSpinner.setSelection(5)
                "Other" -> binding.occupationSpinner.setSelection(6)
                else -> binding.occupationSpinner.setSelection(1)
            }
        }
    }

    /**
     * Thirteen entries; keys run from "Career" at 1 to "Other" at 12.
     */
    private fun setupTopicSpinner() {
        topicOptions.add(resources.getString(R.string.select_topic_of_concern_drop_down))
        topicOptions.add(resources.getString(R.string.career))
        topicOptions.add(resources.getString(R.string.love))
        topicOptions.add(resources.getString(R.string.marriage_drop_down))
        topicOptions.add(resources.getString(R.string.finance))
        topicOptions.add(resources.getString(R.string.helth))
        topicOptions.add(resources.getString(R.string.remedies_))
        topicOptions.add(resources.getString(R.string.legal))
        topicOptions.add(resources.getString(R.string.business))
        topicOptions.add(resources.getString(R.string.education_drop_down))
        topicOptions.add(resources.getString(R.string.kids))
        topicOptions.add(resources.getString(R.string.parents))
        topicOptions.add(resources.getString(R.string.Other))

        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, topicOptions)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.topicOfConcernSpinner.adapter = adapter
        binding.topicOfConcernSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                if (position == 0) {
                    topicOfConcern = ""
                } else if (languageId == 1L || languageId == 2L) {
                    topicOfConcern = parent.getItemAtPosition(position).toString()
                } else {
                    when (position) {
                        1 -> topicOfConcern = "Career"
                        2 -> topicOfConcern = "Love"
                        3 -> topicOfConcern = "Marriage"
                        4 -> topicOfConcern = "Finance"
                        5 -> topicOfConcern = "Health"
                        6 -> topicOfConcern = "Remedies"
                        7 -> topicOfConcern = "Legal"
                        8 -> topicOfConcern = "Business"
                        9 -> topicOfConcern = "Education"
                        10 -> topicOfConcern = "Kids"
                        11 -> topicOfConcern = "Parents"
                        12 -> topicOfConcern = "Other"
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // Unrecognised values here also fall back to position 1, overwriting topicOfConcern.
        if (topicOfConcern.isNotEmpty()) {
            when (topicOfConcern) {
                "Career" -> binding.topicOfConcernSpinner.setSelection(1)
                "Love" -> binding.topicOfConcernSpinner.setSelection(2)
                "Marriage" -> binding.topicOfConcernSpinner.setSelection(3)
                "Finance" -> binding.topicOfConcernSpinner.setSelection(4)
                "Health" -> binding.topicOfConcernSpinner.setSelection(5)
                "Remedies" -> binding.topicOfConcernSpinner.setSelection(6)
                "Legal" -> binding.topicOfConcernSpinner.setSelection(7)
                "Business" -> binding.topicOfConcernSpinner.setSelection(8)
                "Education" -> binding.topicOfConcernSpinner.setSelection(9)
                "Kids" -> binding.topicOfConcernSpinner.setSelection(10)
                "Parents" -> binding.topicOfConcernSpinner.setSelection(11)
                "Other" -> binding.topicOfConcernSpinner.setSelection(12)
                else -> binding.topicOfConcernSpinner.setSelection(1)
            }
        }
    }

    private fun bindClickListeners() {
        // The verify button is shown only after a status reply reports the number unverified.
        binding.verifyBtn.setOnClickListener {
            startPhoneVerification()
        }

        binding.btnUpdate.setOnClickListener {
            // The typed text replaces the incoming phone number before validation.
            phoneNumber = binding.etPhone.text.toString().trim()
            if (fromPo) {
                // Example: both boxes checked gives "1,2"; neither gives an empty string, which
                // validateAndReturn rejects.
                val selectedLanguageIds = when {
                    binding.englishCheckbox.isChecked && binding.hindiCheckbox.isChecked -> "1,2"
                    binding.englishCheckbox.isChecked -> "1"
                    binding.hindiCheckbox.isChecked -> "2"
                    else -> ""
                }
                preferredLanguageIds = selectedLanguageIds
            }
            validateAndReturn()
        }
    }

    /**
     * Checks run in this order and only the first failure is shown as a toast; occupation and
     * topic are never required. The ten-digit rule applies only in the Asia/Calcutta time zone, so
     * a nine-digit number passes elsewhere.
     */
    private fun validateAndReturn() {
        if (maritalStatus.equals("", ignoreCase = true)) {
            Utilities.showShortToast(context, resources.getString(R.string.select_martial_status_drop_down))
        } else if (countryCode.equals("", ignoreCase = true)) {
            Utilities.showShortToast(context, resources.getString(R.string.please_enter_country_code))
        } else if (phoneNumber.equals("", ignoreCase = true)) {
            Utilities.showShortToast(context, resources.getString(R.string.please_enter_phone_number))
        } else if (phoneNumber.length != 10 && timeZone.equals("Asia/Calcutta", ignoreCase = true)) {
            Utilities.showShortToast(context, resources.getString(R.string.please_enter_10_digits_phone_number))
        } else if (!phoneVerified) {
            Utilities.showShortToast(context, resources.getString(R.string.please_verify_your_phone_number))
        } else if (fromPo) {
            if (preferredLanguageIds.isEmpty()) {
                Utilities.showShortToast(context, resources.getString(R.string.please_enter_a_preferred))
            } else {
                val returnIntent = Intent().apply {
                    putExtra("maritalStatus", maritalStatus)
                    putExtra("occupation", occupation)
                    putExtra("topicOfConcern", topicOfConcern)
                    putExtra("countryCode", countryCode)
                    putExtra("phoneNumber", phoneNumber)
                    putExtra("preferredLanguageIds", preferredLanguageIds)
                }
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        } else {
            val returnIntent = Intent().apply {
                putExtra("maritalStatus", maritalStatus)
                putExtra("occupation", occupation)
                putExtra("topicOfConcern", topicOfConcern)
                putExtra("countryCode", countryCode)
                putExtra("phoneNumber", phoneNumber)
                putExtra("preferredLanguageIds", preferredLanguageIds)
            }
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    /**
     * Greys the button out and turns off its enabled and clickable flags so taps are ignored.
     */
    private fun applyDisabledStyle(layout: RelativeLayout, textView: TextView) {
        layout.background =
            ContextCompat.getDrawable(context, R.drawable.rounded_button_grey)
        textView.setTextColor(ContextCompat.getColor(context, R.color.new_gray))
        layout.isEnabled = false
        layout.isClickable = false
    }

    /**
     * Restores the active style and makes the button tappable again.
     */
    private fun applyEnabledStyle(layout: RelativeLayout, textView: TextView) {
        layout.background =
            ContextCompat.getDrawable(context, R.drawable.button_background_border)
        textView.setTextColor(ContextCompat.getColor(context, R.color.review_black))
        layout.isEnabled = true
        layout.isClickable = true
    }

    /**
     * Posts the country code, user id and number, each URL-encoded into the query string, once
     * FirebaseUI or the OTP screen has finished. A success status stores the number as
     * verified_number and sets phoneVerified; any other status shows a generic error toast. The
     * loader shown here is dismissed on both reply and error.
     */
    private fun requestOtp(phone: String, code: String) {
        LoaderDialogHelper.showLoader(context, "Please wait...")

        var requestUrl = ""
        try {
            requestUrl = AppConstants.otpSendUrl + "?countryCode=" + URLEncoder.encode(code, "UTF-8") +
                    "&userId=" + URLEncoder.encode("" + userId, "UTF-8") +
                    "&mobile=" + URLEncoder.encode(phone, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The POST variant sends the same credential headers as the status check.
        val request: Request<String> = PostAuthHeadersRequest(
            requestUrl,
            this,
            Response.Listener { response ->
                LoaderDialogHelper.dismissLoader()
                // A reply that is not valid JSON or has no status field is only logged.
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("status").equals("success", ignoreCase = true)) {
                        val editor = sharedPreferences.edit()
                        editor.putString("verified_number", phone)
                        editor.apply()

                        binding.etPhone.setText(phone)
                        binding.verifyBtn.visibility = View.GONE

                        phoneVerified = true
                    } else {
                        Utilities.showShortToast(context, resources.getString(R.string.something_went_wrong))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LoaderDialogHelper.dismissLoader()
                }
            },
            Response.ErrorListener { error ->
                Utilities.showVolleyError(applicationContext, error)
                LoaderDialogHelper.dismissLoader()
            }
        )
        // 60-second timeout with zero retries, so a slow server gets a single attempt.
        request.retryPolicy = DefaultRetryPolicy(60000, 0, 1.0f)
        AppController.getInstance().addToRequestQueue(request)
    }

    /**
     * Asks the server whether the number currently typed is verified, then sets phoneVerified and
     * the verify button from the reply.
     */
    private fun requestVerificationStatus() {
        val queriedNumber = binding.etPhone.text.toString().trim()
        val requestUrl = AppConstants.verifyPhoneStatusUrl + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") +
                "&mobile=" + URLEncoder.encode(queriedNumber, "UTF-8")

        val request: Request<String> = AuthHeadersRequest(
            requestUrl,
            this,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    // The reply is applied only if the field still holds the queried number, so an
                    // older reply cannot override a newer one.
                    if (obj.getString("status").equals("success", ignoreCase = true) &&
                        queriedNumber == binding.etPhone.text.toString().trim()
                    ) {
                        // The data field is read as a string and parsed again as its own JSON
                        // object.
                        val `object` = JSONObject(obj.getString("data"))
                        // A missing flag counts as verified
                        val isVerified = if (`object`.has("isVerified") && !`object`.isNull("isVerified")) {
                            `object`.getBoolean("isVerified")
                        } else {
                            true
                        }
                        if (isVerified) {
                            val editor = sharedPreferences.edit()
                            editor.putString("verified_number", queriedNumber)
                            editor.apply()

                            binding.verifyBtn.visibility = View.GONE

                            phoneVerified = true
                        } else {
                            // An unverified number shows the verify button and blocks the update
                            // until verification succeeds.
                            binding.verifyBtn.visibility = View.VISIBLE
                            phoneVerified = false
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { }
        )
        // Errors are ignored, leaving phoneVerified and the button as they were; this uses the
        // same single-attempt policy as requestOtp.
        request.retryPolicy = DefaultRetryPolicy(60000, 0, 1.0f)
        AppController.getInstance().addToRequestQueue(request)
    }

    private fun startPhoneVerification() {
        // Numbers outside +91 go through FirebaseUI phone sign-in, +91 numbers through the OTP screen
        val useFirebase = !countryCode.trim().equals("+91", ignoreCase = true)
        if (useFirebase) {
            // FirebaseUI is prefilled with countryCode joined to the typed digits, for example
            // "+44" followed by the number.
            val providers = listOf(
                AuthUI.IdpConfig.PhoneBuilder().setDefaultNumber(
                    countryCode + binding.etPhone.text.toString().trim()
                ).build()
            )
            val signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setIsSmartLockEnabled(false)
                .setLogo(R.drawable.ic_launcher)
                .setAvailableProviders(providers)
                .build()
            startActivityForResult(signInIntent, phoneAuthRequestCode)
        } else {
            // The OTP screen receives the picker's code without the plus sign, while countryCode
            // keeps it.
            val otpIntent = Intent(context, VerifyPhoneNumberEnterOTPActivity::class.java)
            otpIntent.putExtra("mobile", binding.etPhone.text.toString().trim())
            otpIntent.putExtra("countryCode", binding.countryCodePicker.selectedCountryCode)
            otpIntent.putExtra("userId", userId)
            otpIntent.putExtra("from", 1)
            startActivityForResult(otpIntent, otpRequestCode)
        }
    }

    /**
     * Both verification routes end in requestOtp with the typed number and countryCode, so the
     * server records the number only after an outside check succeeds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == phoneAuthRequestCode) {
            val response = IdpResponse.fromResultIntent(data)
            // A null response does nothing and leaves phoneVerified unchanged.
            if (response != null) {
                if (resultCode == RESULT_OK) {
                    val firebaseUser = FirebaseAuth.getInstance().currentUser
                    Utilities.ignoreConfigValue("" + firebaseUser)
                    val firebasePhoneNumber = firebaseUser!!.phoneNumber!!.trim()
                    // The signed-in number must equal countryCode followed by the typed text; for
                    // example "+44" and "7700" must give "+447700", and any difference shows a
                    // mismatch toast.
                    if (firebasePhoneNumber.equals(
                            "${countryCode}${binding.etPhone.text}".trim(), ignoreCase = true
                        )
                    ) {
                        requestOtp(binding.etPhone.text.toString().trim(), countryCode)
                    } else {
                        Utilities.showShortToast(context, resources.getString(R.string.phone_number_mismatch))
                    }
                } else {
                    Utilities.ignoreConfigValue("" + response.error)
                }
            }
        } else if (requestCode == otpRequestCode && resultCode == RESULT_OK) {
            // OTP results other than RESULT_OK are ignored.
            requestOtp(binding.etPhone.text.toString().trim(), countryCode)
        }
    }
}
