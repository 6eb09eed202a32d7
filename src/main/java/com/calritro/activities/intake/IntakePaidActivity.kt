/*
 * Walks the user through a birth-details form of up to seven steps. Each step's button checks its
 * input, stores the value and calls showStep to move on, and Back moves one step back. On
 * creation, the steps are prefilled from the last call intake. After the place of birth is
 * geocoded, the flow goes to the phone step or straight to submitIntake. submitIntake chooses the
 * URL by chat or call and the request class by askPhone. On success, it records the form id,
 * reports to the static otpCallback and calls joinQueue, which opens the consultant list for the
 * new token and closes this task's screens. The companion's accessors expose the form's state to
 * the request classes.
 */
package com.calritro.activities.intake

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import app.binding.ActivityIntakePaidBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.beldatix.calritro.R
import com.bumptech.glide.Glide
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.controller.AppController
import com.calritro.controller.BaseActivity
import com.calritro.models.Consultant
import com.calritro.utils.AppConstants
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.Utilities
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * The birth-details form filled in before a paid chat or call with one consultant
 * ("teldetra_details"; "isChatIntake" tells chat from call). It asks, one step at a time, for the
 * name, gender, marital status, date, time and place of birth and, when the number is not yet
 * verified, the phone number; the details are saved as an intake form and the user joins the
 * consultant's queue, which the consultant list then shows.
 *
 * The request classes beside this screen read its state through the accessors of the companion.
 */
class IntakePaidActivity : BaseActivity() {

    /** Lets the code screen receive what this flow learns about the phone number's verification. */
    interface OtpCallback {
        /**
         * Called with true once the intake form has been saved.
         */
        fun onResult(success: Boolean)

        fun onOtpReceived(message: String)

        /**
         * Receives the server's reason when saving the form is refused.
         */
        fun onFailure(message: String)
    }

    private lateinit var binding: ActivityIntakePaidBinding
    private lateinit var prefs: SharedPreferences

    private var consultant: Consultant? = null
    private var isChatIntake = true
    private var isOfferV3 = false
    private var isWaitListJoined = false
    private var source = ""

    private var authToken = ""
    private var userId = ""
    private var appVersion = ""
    private var firstName = ""
    private var lastName = ""
    private var gender = ""
    private var maritalStatus = ""
    private var dob = ""
    private var birthTime = ""
    private var placeOfBirth = ""
    /**
     * -1.0 marks unknown coordinates. locatePlace resets both values to -1.0 before each lookup.
     */
    private var latitude = -1.0
    private var longitude = -1.0
    private var timezoneId = ""
    private var tzOffset = ""
    private var countryCode = ""
    private var newCategory = ""
    private var problemArea = ""
    private var intakeFormId = ""
    /**
     * -1 when the intent has no "consultationQuestionId".
     */
    private var consultationQuestionId = -1L
    /**
     * Starts false and is read only through isOtpVerificationPending.
     */
    private var otpVerificationPending = false
    /**
     * True when no verified number is stored. It decides whether step 7 and its dot appear and
     * which request class submits the form.
     */
    private var askPhone = false

    /**
     * Holds 1 to 7. showStep maps step n to index n-1 of its view lists.
     */
    private var step = STEP_NAME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntakePaidBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        applyInsetsWithLightStatus(true, binding.rootContainer)

        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE)
        // orEmpty turns a missing token into "".
        authToken = prefs.getString(AppConstants.AUTH_TOKEN_KEY, "").orEmpty()
        userId = prefs.getLong("id", -1L).toString()
        appVersion = Utilities.getAppVersionName(this)
        countryCode = binding.countryCodePicker.selectedCountryCodeWithPlus
        // Uses the stored user time zone when set, else the device's default zone.
        timezoneId = prefs.getString("user_time_zone", "").orEmpty().ifEmpty { TimeZone.getDefault().id }
        // Converts rawOffset from milliseconds to hours as text. A +05:30 zone gives 19800000 /
        // 3600000.0 = "5.5". rawOffset leaves daylight saving out.
        tzOffset = (TimeZone.getTimeZone(timezoneId).rawOffset / 3600000.0).toString()

        // as? yields null when the extra is missing or of another type. The heading then stays
        // unset, and joinQueue sends -1 as the consultant id.
        consultant = intent.getSerializableExtra("teldetra_details") as? Consultant
        isChatIntake = intent.getBooleanExtra("isChatIntake", true)
        isOfferV3 = intent.getBooleanExtra("isOfferV3", false)
        isWaitListJoined = intent.getBooleanExtra("isWaitListJoined", false)
        source = intent.getStringExtra("source").orEmpty()
        newCategory = intent.getStringExtra("newCategory").orEmpty()
        consultationQuestionId = intent.getLongExtra("consultationQuestionId", -1L)
        // isNullOrEmpty treats a missing value like an empty one, so the phone step is asked.
        askPhone = prefs.getString("verified_number", "").isNullOrEmpty()

        consultant?.let {
            binding.tvHeading.text = it.name
            Glide.with(this).load(AppConstants.IMAGE_BASE_URL + it.picId).into(binding.teldetraImage)
        }
        binding.back.setOnClickListener { onBackPressed() }
        binding.etUsername.setText(prefs.getString("user_name", ""))
        // Runs asynchronously. Its answer may overwrite the name set just above.
        loadLastIntake()
        // Stops the picker from offering a future birth date.
        binding.datePicker.maxDate = System.currentTimeMillis()
        binding.countryCodePicker.setOnCountryChangeListener {
            countryCode = binding.countryCodePicker.selectedCountryCodeWithPlus
        }
        bindChoices()
        bindSteps()
        showStep(STEP_NAME)
    }

    /** Back goes to the previous step; from the first it leaves the form. */
    override fun onBackPressed() {
        if (step > STEP_NAME) {
            showStep(step - 1)
        } else {
            super.onBackPressed()
        }
    }

    private fun bindChoices() {
        binding.rlMale.setOnClickListener { chooseGender("male") }
        binding.rlFemale.setOnClickListener { chooseGender("female") }
        binding.rlOther.setOnClickListener { chooseGender("other") }
        binding.rlSingle.setOnClickListener { chooseMaritalStatus("Single") }
        binding.rlMarried.setOnClickListener { chooseMaritalStatus("Married") }
        // Checking "don't know" disables the time picker, and btnSubmit5 then records noon.
        binding.cvDontKnowTime.setOnCheckedChangeListener { _, checked ->
            binding.timePicker.isEnabled = !checked
        }
    }

    private fun chooseGender(value: String) {
        gender = value
        binding.rlMale.isSelected = value == "male"
        binding.rlFemale.isSelected = value == "female"
        binding.rlOther.isSelected = value == "other"
    }

    private fun chooseMaritalStatus(value: String) {
        maritalStatus = value
        binding.rlSingle.isSelected = value == "Single"
        binding.rlMarried.isSelected = value == "Married"
    }

    private fun bindSteps() {
        binding.btnSubmit1.setOnClickListener {
            val name = binding.etUsername.text.toString().trim()
            if (name.isEmpty()) {
                Toast.makeText(this, getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show()
            } else {
                // Splits at the first space: "A B C" gives first "A" and last "B C". A one-word
                // name gets an empty last name because of the "" fallback.
                firstName = name.substringBefore(' ')
                lastName = name.substringAfter(' ', "")
                showStep(STEP_GENDER)
            }
        }
        binding.btnSubmit2.setOnClickListener {
            // Gender and marital status must be chosen before moving on. Otherwise the tap does
            // nothing and shows no message.
            if (gender.isNotEmpty()) showStep(STEP_MARITAL)
        }
        binding.btnSubmit3.setOnClickListener {
            if (maritalStatus.isNotEmpty()) showStep(STEP_DATE)
        }
        binding.btnSubmit4.setOnClickListener {
            // Calendar.getInstance keeps the current time of day, but only the date is formatted.
            val date = Calendar.getInstance()
            date.set(binding.datePicker.year, binding.datePicker.month, binding.datePicker.dayOfMonth)
            // English month names in this pattern, e.g. "05-March-1990", are what loadLastIntake
            // parses back.
            dob = SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH).format(date.time)
            showStep(STEP_TIME)
        }
        binding.btnSubmit5.setOnClickListener {
            val time = Calendar.getInstance()
            if (binding.cvDontKnowTime.isChecked) {
                // An unknown time of birth is taken as noon.
                time.set(Calendar.HOUR_OF_DAY, 12)
                time.set(Calendar.MINUTE, 0)
            } else {
                time.set(Calendar.HOUR_OF_DAY, binding.timePicker.hour)
                time.set(Calendar.MINUTE, binding.timePicker.minute)
            }
            // Twelve-hour time with AM/PM: 14:05 becomes "02:05 PM".
            birthTime = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(time.time)
            showStep(STEP_PLACE)
        }
        binding.btnSubmit6.setOnClickListener {
            val place = binding.edtLocation.text.toString().trim()
            if (place.isNotEmpty()) {
                placeOfBirth = place
                // The coordinates are looked up before moving on, so a submit made right after
                // this tap carries them.
                locatePlace(place)
                if (askPhone) showStep(STEP_PHONE) else submitIntake()
            }
        }
        binding.btnSubmit7.setOnClickListener {
            val phone = binding.etPhone.text.toString().trim()
            // The only check is a length of at least 6 characters. A shorter number shows the
            // warning and is not submitted.
            if (phone.length < 6) {
                binding.numberValid.visibility = View.VISIBLE
            } else {
                binding.numberValid.visibility = View.GONE
                submitIntake()
            }
        }
    }

    /** The place's coordinates, for the chart; an unknown place keeps -1, -1. */
    private fun locatePlace(place: String) {
        // Reset first so that coordinates from an earlier place do not stay when this lookup finds
        // nothing.
        latitude = -1.0
        longitude = -1.0
        try {
            @Suppress("DEPRECATION")
            val found = Geocoder(this, Locale.ENGLISH).getFromLocationName(place, 1)
            if (!found.isNullOrEmpty()) {
                latitude = found[0].latitude
                longitude = found[0].longitude
            }
        } catch (e: Exception) {
            // A geocoder failure leaves both coordinates at -1.
            e.printStackTrace()
        }
    }

    /** Shows the views of one step (and the progress dots up to it) and hides the others. */
    private fun showStep(newStep: Int) {
        step = newStep
        // Index i lists the views of step i+1, in the order of the STEP_ constants.
        val steps = listOf(
            listOf<View>(binding.etUsername, binding.btnSubmit1),
            listOf<View>(binding.rlMale, binding.rlFemale, binding.rlOther, binding.blockMale, binding.blockFemale, binding.blockOther, binding.btnSubmit2),
            listOf<View>(binding.rlSingle, binding.rlMarried, binding.blockSingle, binding.blockMarried, binding.btnSubmit3),
            listOf<View>(binding.datePicker, binding.btnSubmit4),
            listOf<View>(binding.timePicker, binding.cvDontKnowTime, binding.TVDontKnowTime, binding.btnSubmit5),
            listOf<View>(binding.edtLocation, binding.btnSubmit6),
            listOf<View>(binding.countryCodePicker, binding.etPhone, binding.btnSubmit7)
        )
        // A view is visible only when its list index + 1 equals newStep. Every other listed view
        // is hidden.
        steps.forEachIndexed { index, views ->
            views.forEach { it.visibility = if (index + 1 == newStep) View.VISIBLE else View.GONE }
        }
        // Hides the phone warning on each step change, so it does not show on return to step 7.
        binding.numberValid.visibility = View.GONE
        val dots = listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4, binding.dot5, binding.dot6, binding.dot7)
        // Dots 1 to newStep are selected. On step 3, dot1 to dot3 are marked and the rest are not.
        dots.forEachIndexed { index, dot -> dot.isSelected = index < newStep }
        val lastDots = listOf<View>(binding.dot8, binding.btnSubmit8, binding.btnSubmit9, binding.btnYes, binding.btnNo, binding.llRecentlySearched)
        // These views are hidden on every step.
        lastDots.forEach { it.visibility = View.GONE }
        // The seventh dot shows only when the phone step is part of the flow.
        binding.dot7.visibility = if (askPhone) View.VISIBLE else View.GONE
    }

    /** Fills the steps with the last call intake (else the profile's details), as the intake forms read it. */
    private fun loadLastIntake() {
        // The type is always CALLING, so the call intake prefills the chat form too.
        val url = AppConstants.INTAKE_DETAILS_URL + "?userId=" + userId + "&appVersion=" + appVersion +
                "&appId=" + AppConstants.APP_ID + "&type=CALLING"
        AppController.getInstance().addToRequestQueue(PaidGetHeadersRequest(url, this, { response ->
            try {
                // "data" holds JSON as a string, so it is parsed a second time.
                val data = JSONObject(JSONObject(response).getString("data"))
                // With no "name" in the data, the name already in the field is kept.
                binding.etUsername.setText(data.optString("name", binding.etUsername.text.toString()))
                chooseGender(data.optString("gender").lowercase(Locale.ENGLISH))
                // A value other than "Single" or "Married" leaves neither option selected and sets
                // an unmatched maritalStatus.
                chooseMaritalStatus(data.optString("maritialStatus"))
                binding.edtLocation.setText(data.optString("placeOfBirth"))
                binding.etPhone.setText(data.optString("mobile"))
                // "dob" carries the date and, after a comma, an optional time, in the two patterns
                // used by btnSubmit4 and btnSubmit5.
                val dobAndTime = data.optString("dob").split(",")
                val date = Calendar.getInstance()
                // A missing or unparsable date throws here. The catch below keeps the fields
                // already filled and skips the pickers.
                date.time = SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH).parse(dobAndTime[0])!!
                binding.datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
                if (dobAndTime.size > 1) {
                    date.time = SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(dobAndTime[1])!!
                    binding.timePicker.hour = date.get(Calendar.HOUR_OF_DAY)
                    binding.timePicker.minute = date.get(Calendar.MINUTE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, { error -> error.printStackTrace() }))
    }

    /** Saves the details as a chat's or a call's intake form; the phone number goes along when it was asked. */
    private fun submitIntake() {
        LoaderDialogHelper.showLoader(this, getString(R.string.loading_dialogue))
        val listener = Response.Listener<String> { response -> onIntakeSaved(response) }
        val errorListener = Response.ErrorListener { error ->
            LoaderDialogHelper.dismissLoader()
            Utilities.showVolleyError(this, error)
        }
        val url = if (isChatIntake) AppConstants.CHAT_INTAKE_FORM_URL else AppConstants.SAVE_CALL_BIRTH_DETAILS_URL
        // The full request is used when the phone step was asked, the basic one otherwise. Both
        // read this screen's state through the companion's accessors.
        val request = if (askPhone) {
            PaidIntakeFullRequest(url, this, listener, errorListener)
        } else {
            PaidIntakeBasicRequest(url, this, listener, errorListener)
        }
        // 60-second timeout with 0 retries, so a timed-out save is not sent again.
        request.retryPolicy = DefaultRetryPolicy(60000, 0, 1.0f)
        AppController.getInstance().addToRequestQueue(request)
    }

    private fun onIntakeSaved(response: String) {
        try {
            val json = JSONObject(response)
            if (json.getString("status").equals("success", ignoreCase = true)) {
                // "data" is JSON in a string. Its id becomes intakeFormId, which joinQueue sends.
                intakeFormId = JSONObject(json.getString("data")).getLong("id").toString()
                prefs.edit().putString("user_recent_activity", if (isChatIntake) "Chat" else "Call").apply()
                // The loader is left showing on success. joinQueue's response or error dismisses
                // it.
                otpCallback?.onResult(true)
                joinQueue()
            } else {
                LoaderDialogHelper.dismissLoader()
                val reason = json.optString("reason")
                otpCallback?.onFailure(reason)
                Utilities.showShortToast(this, reason)
            }
        } catch (e: Exception) {
            // An unparsable response or a missing id ends the flow after closing the loader.
            LoaderDialogHelper.dismissLoader()
            e.printStackTrace()
        }
    }

    /** Joins the consultant's queue with the saved form and shows the list with the new entry. */
    private fun joinQueue() {
        // cancelLast carries isWaitListJoined. The consultant id falls back to -1 when no
        // consultant was passed.
        val url = AppConstants.CHAT_TOKEN_URL +
                "?chatIntakeFormId=" + URLEncoder.encode(intakeFormId, "UTF-8") +
                "&userId=" + URLEncoder.encode(userId, "UTF-8") +
                "&consultantId=" + URLEncoder.encode((consultant?.consultantId ?: -1L).toString(), "UTF-8") +
                "&tokenType=" + URLEncoder.encode(if (isChatIntake) "CHAT" else "CALL", "UTF-8") +
                "&cancelLast=" + isWaitListJoined +
                "&appVersionUser=" + URLEncoder.encode(appVersion, "UTF-8") +
                "&isOfferV3=" + isOfferV3 + "&isPo=false" +
                "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID +
                "&timezone=" + URLEncoder.encode(timezoneId, "UTF-8") +
                "&isClientSocketCompatible=true"
        val request = PaidUrlHeadersRequest(url, this, { response ->
            LoaderDialogHelper.dismissLoader()
            try {
                val json = JSONObject(response)
                if (json.getString("status").equals("success", ignoreCase = true)) {
                    val data = JSONObject(json.getString("data"))
                    val intent = Intent(this, ChatAstrologerlistActivity::class.java)
                    intent.putExtra("id", data.getLong("id"))
                    intent.putExtra("from", 2)
                    intent.putExtra("source", source)
                    startActivity(intent)
                    // finishAffinity closes this and the task's activities below it, so Back from
                    // the list does not return to the form.
                    finishAffinity()
                } else {
                    // A refused token leaves the user on the form, with the loader already
                    // dismissed.
                    Utilities.showShortToast(this, json.optString("reason"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, { error ->
            LoaderDialogHelper.dismissLoader()
            Utilities.showVolleyError(this, error)
        })
        // Same 60-second timeout and no retry as the save.
        request.retryPolicy = DefaultRetryPolicy(60000, 0, 1.0f)
        AppController.getInstance().addToRequestQueue(request)
    }

    companion object {
        private const val STEP_NAME = 1
        private const val STEP_GENDER = 2
        private const val STEP_MARITAL = 3
        private const val STEP_DATE = 4
        private const val STEP_TIME = 5
        private const val STEP_PLACE = 6
        private const val STEP_PHONE = 7

        /**
         * Shared by all instances and kept until setOtpCallback replaces it, for example with
         * null.
         */
        private var otpCallback: OtpCallback? = null

        @JvmStatic
        fun setOtpCallback(callback: OtpCallback?) {
            otpCallback = callback
        }

        @JvmStatic
        fun getToken(activity: IntakePaidActivity): String = activity.authToken

        @JvmStatic
        fun getUserId(activity: IntakePaidActivity): String = activity.userId

        @JvmStatic
        fun getFirstName(activity: IntakePaidActivity): String = activity.firstName

        /** The last name. */
        @JvmStatic
        fun getLastName(activity: IntakePaidActivity): String = activity.lastName

        @JvmStatic
        fun getTimeZoneOffset(activity: IntakePaidActivity): String = activity.tzOffset

        /**
         * Exposes the whole view binding, so the request classes can read the form's views
         * directly.
         */
        @JvmStatic
        fun getIntakeBinding(activity: IntakePaidActivity): ActivityIntakePaidBinding = activity.binding

        @JvmStatic
        fun getCountryCode(activity: IntakePaidActivity): String = activity.countryCode

        /** The id of the intake form being edited, "" for a new one. */
        @JvmStatic
        fun getIntakeFormId(activity: IntakePaidActivity): String = activity.intakeFormId

        @JvmStatic
        fun getPrefs(activity: IntakePaidActivity): SharedPreferences = activity.prefs

        @JvmStatic
        fun getDob(activity: IntakePaidActivity): String = activity.dob

        @JvmStatic
        fun getBirthTime(activity: IntakePaidActivity): String = activity.birthTime

        @JvmStatic
        fun getGender(activity: IntakePaidActivity): String = activity.gender

        /** The place of birth. */
        @JvmStatic
        fun getPlaceOfBirth(activity: IntakePaidActivity): String = activity.placeOfBirth

        @JvmStatic
        fun getLongitude(activity: IntakePaidActivity): Double = activity.longitude

        @JvmStatic
        fun getLatitude(activity: IntakePaidActivity): Double = activity.latitude

        /** The time zone id of the birth details. */
        @JvmStatic
        fun getTimezoneId(activity: IntakePaidActivity): String = activity.timezoneId

        /** The consultation category. */
        @JvmStatic
        fun getNewCategory(activity: IntakePaidActivity): String = activity.newCategory

        @JvmStatic
        fun getVersionName(activity: IntakePaidActivity): String = activity.appVersion

        /** The consultation question the form answers, -1 when none. */
        @JvmStatic
        fun getConsultationQuestionId(activity: IntakePaidActivity): Long = activity.consultationQuestionId

        /**
         * Starts false.
         */
        @JvmStatic
        fun isOtpVerificationPending(activity: IntakePaidActivity): Boolean = activity.otpVerificationPending

        /** The problem area of the consultation question. */
        @JvmStatic
        fun getProblemArea(activity: IntakePaidActivity): String = activity.problemArea

        /** The marital status. */
        @JvmStatic
        fun getMaritalStatus(activity: IntakePaidActivity): String = activity.maritalStatus
    }
}
