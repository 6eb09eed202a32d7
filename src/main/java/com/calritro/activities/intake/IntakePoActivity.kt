/*
 * Drives a five-step form and then two chained requests. Each step's button stores its answer in
 * the activity's private fields and calls showStep for the next step, while Back walks the steps
 * down. The last button looks up the place's coordinates, then submitIntake posts the form through
 * a request class that reads those fields via the companion accessors. A successful save stores
 * the returned form id and calls joinFreeQueue, whose success opens the consultant list and closes
 * this screen with the activities below it.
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
import app.binding.IntakePoBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.beldatix.calritro.R
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.controller.AppController
import com.calritro.controller.BaseActivity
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
 * The birth-details form of the free first consultation ("fromPo"), for a chat or, with
 * "isChatIntake" false, a call, in the category "newCategory". It asks, one step at a time, for
 * the name, gender, date, time and place of birth; the details are saved as an intake form and the
 * user is queued for the first free consultant, which the consultant list then shows.
 *
 * The request classes beside this screen read its state through the accessors of the companion.
 */
class IntakePoActivity : BaseActivity() {

    private lateinit var binding: IntakePoBinding
    private lateinit var prefs: SharedPreferences

    private var isChatIntake = true
    private var isOfferV3 = true
    private var source = ""

    private var authToken = ""
    private var userId = ""
    private var appVersion = ""
    private var name = ""
    private var lastName = ""
    private var gender = ""
    private var dob = ""
    private var tob = ""
    private var locationName = ""
    /**
     * -1.0 marks a place that could not be located; locatePlace resets both coordinates to it
     * before each lookup.
     */
    private var latitude = -1.0
    private var longitude = -1.0
    private var timeZone = ""
    /**
     * Hours from UTC as text, taken from the zone's raw offset, so daylight saving is not counted:
     * Asia/Calcutta's 19800000 ms divided by 3600000.0 gives "5.5".
     */
    private var tzOffset = ""
    /**
     * Stays "all" unless the intent carries a non-empty "newCategory".
     */
    private var newCategory = "all"
    /**
     * "" until the first successful save; submitIntake uses it to choose between the two request
     * classes.
     */
    private var intakeFormId = ""

    /**
     * The visible step, from 1 to 5; showStep sets it and Back reads it.
     */
    private var step = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IntakePoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        applyInsetsWithLightStatus(true, binding.mainLayout)

        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE)
        authToken = prefs.getString(AppConstants.AUTH_TOKEN_KEY, "").orEmpty()
        // A missing id reads as -1L, so userId becomes the text "-1".
        userId = prefs.getLong("id", -1L).toString()
        appVersion = Utilities.getAppVersionName(this)
        // An empty stored zone falls back to the device's zone ID.
        timeZone = prefs.getString("user_time_zone", "").orEmpty().ifEmpty { TimeZone.getDefault().id }
        tzOffset = (TimeZone.getTimeZone(timeZone).rawOffset / 3600000.0).toString()

        isChatIntake = intent.getBooleanExtra("isChatIntake", true)
        isOfferV3 = intent.getBooleanExtra("isOfferV3", true)
        source = intent.getStringExtra("source").orEmpty()
        intent.getStringExtra("newCategory")?.takeIf { it.isNotEmpty() }?.let { newCategory = it }

        binding.back.setOnClickListener { onBackPressed() }
        binding.etUsername.setText(prefs.getString("user_name", ""))
        // Birth dates later than today cannot be picked.
        binding.datePicker.maxDate = System.currentTimeMillis()
        binding.rlMale.setOnClickListener { chooseGender("male") }
        binding.rlFemale.setOnClickListener { chooseGender("female") }
        binding.rlOther.setOnClickListener { chooseGender("other") }
        // While the box is checked, the picker's time is ignored and step 4 uses noon.
        binding.cvDontKnowTime.setOnCheckedChangeListener { _, checked -> binding.timePicker.isEnabled = !checked }
        bindSteps()
        showStep(1)
    }

    /** Back goes to the previous step; from the first it leaves the form. */
    override fun onBackPressed() {
        if (step > 1) showStep(step - 1) else super.onBackPressed()
    }

    private fun chooseGender(value: String) {
        gender = value
        binding.rlMale.isSelected = value == "male"
        binding.rlFemale.isSelected = value == "female"
        binding.rlOther.isSelected = value == "other"
    }

    private fun bindSteps() {
        binding.btnSubmit1.setOnClickListener {
            val fullName = binding.etUsername.text.toString().trim()
            if (fullName.isEmpty()) {
                Toast.makeText(this, getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show()
            } else {
                // Splits at the first space: "A B C" gives name "A" and lastName "B C"; a single
                // word gives lastName "" because of the explicit default.
                name = fullName.substringBefore(' ')
                lastName = fullName.substringAfter(' ', "")
                showStep(2)
            }
        }
        // With no gender chosen, the button does nothing and shows no message.
        binding.btnSubmit2.setOnClickListener { if (gender.isNotEmpty()) showStep(3) }
        binding.btnSubmit3.setOnClickListener {
            val date = Calendar.getInstance()
            // The Calendar keeps the current time of day, but the format below drops it.
            // Locale.ENGLISH keeps month names in English on any device, e.g. "05-March-1990".
            date.set(binding.datePicker.year, binding.datePicker.month, binding.datePicker.dayOfMonth)
            dob = SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH).format(date.time)
            showStep(4)
        }
        binding.btnSubmit4.setOnClickListener {
            val time = Calendar.getInstance()
            if (binding.cvDontKnowTime.isChecked) {
                // An unknown time of birth is taken as noon.
                time.set(Calendar.HOUR_OF_DAY, 12)
                time.set(Calendar.MINUTE, 0)
            } else {
                time.set(Calendar.HOUR_OF_DAY, binding.timePicker.hour)
                time.set(Calendar.MINUTE, binding.timePicker.minute)
            }
            // A 12-hour time with its AM/PM marker: 14:05 on the picker gives "02:05 PM", and the
            // unknown-time case gives "12:00 PM".
            tob = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(time.time)
            showStep(5)
        }
        binding.btnSubmit.setOnClickListener {
            val place = binding.edtLocation.text.toString().trim()
            if (place.isNotEmpty()) {
                locationName = place
                // The lookup finishes before submitIntake runs, so the request built there reads
                // the new coordinates, or -1 if none were found.
                locatePlace(place)
                submitIntake()
            }
        }
    }

    /** The place's coordinates, for the chart; an unknown place keeps -1, -1. */
    private fun locatePlace(place: String) {
        latitude = -1.0
        longitude = -1.0
        // Asks for at most one match. A failing lookup, for example with no geocoding service, is
        // caught below and leaves both coordinates at -1.
        try {
            @Suppress("DEPRECATION")
            val found = Geocoder(this, Locale.ENGLISH).getFromLocationName(place, 1)
            if (!found.isNullOrEmpty()) {
                latitude = found[0].latitude
                longitude = found[0].longitude
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Shows one step's section, its next button and the progress dots up to it. */
    private fun showStep(newStep: Int) {
        step = newStep
        val sections = listOf<View>(binding.view1, binding.view2, binding.view3, binding.view4, binding.view5)
        // index + 1 turns the list position into a step number, so only the current step's section
        // shows.
        sections.forEachIndexed { index, section -> section.visibility = if (index + 1 == newStep) View.VISIBLE else View.GONE }
        val buttons = listOf<View>(binding.btnSubmit1, binding.btnSubmit2, binding.btnSubmit3, binding.btnSubmit4, binding.btnSubmit)
        buttons.forEachIndexed { index, button -> button.visibility = if (index + 1 == newStep) View.VISIBLE else View.GONE }
        val dots = listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4, binding.dot5)
        // Dots up to and including the current step are selected: on step 3, dot1 to dot3 are
        // selected.
        dots.forEachIndexed { index, dot -> dot.isSelected = index < newStep }
        // These views are hidden on every step change, including the loader; setLoading shows the
        // loader again.
        listOf<View>(binding.view6, binding.dot6, binding.btnSubmit6, binding.llRecentlySearched, binding.btnSubmitLoader)
            .forEach { it.visibility = View.GONE }
    }

    private fun setLoading(loading: Boolean) {
        binding.btnSubmitLoader.visibility = if (loading) View.VISIBLE else View.GONE
        // INVISIBLE keeps the label's layout space while the loader shows.
        binding.submitTxt.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        // Stops a second submit while a request is still running.
        binding.btnSubmit.isEnabled = !loading
    }

    /** Saves the details as an intake form (an update of the form already saved, if any). */
    private fun submitIntake() {
        setLoading(true)
        val listener = Response.Listener<String> { response -> onIntakeSaved(response) }
        val errorListener = Response.ErrorListener { error ->
            setLoading(false)
            Utilities.showVolleyError(this, error)
        }
        // If the save succeeds but joining the queue fails, pressing submit again goes through the
        // second request class, because intakeFormId is now set.
        val request = if (intakeFormId.isEmpty()) {
            PoIntakeRequest(AppConstants.CHAT_INTAKE_FORM_URL, this, listener, errorListener)
        } else {
            PoIntakeAltRequest(AppConstants.CHAT_INTAKE_FORM_URL, this, listener, errorListener)
        }
        // Waits 60 s and does not retry, so a failed save is never sent twice.
        request.retryPolicy = DefaultRetryPolicy(60000, 0, 1.0f)
        AppController.getInstance().addToRequestQueue(request)
    }

    private fun onIntakeSaved(response: String) {
        try {
            val json = JSONObject(response)
            // The loader stays on after a success; only joinFreeQueue's answer turns it off.
            if (json.getString("status").equals("success", ignoreCase = true)) {
                // "data" holds JSON as text and is parsed again. If the id is missing, getLong
                // throws and the catch below turns the loader off.
                intakeFormId = JSONObject(json.getString("data")).getLong("id").toString()
                // Records the kind of consultation, "Chat" or "Call", as the user's recent
                // activity.
                prefs.edit().putString("user_recent_activity", if (isChatIntake) "Chat" else "Call").apply()
                joinFreeQueue()
            } else {
                setLoading(false)
                Utilities.showShortToast(this, json.optString("reason"))
            }
        } catch (e: Exception) {
            setLoading(false)
            e.printStackTrace()
        }
    }

    /** Queues the user for the first free consultant and shows the list with the new entry. */
    private fun joinFreeQueue() {
        // Text values are URL-encoded. The booleans and the app and business ids are appended
        // unencoded.
        val url = AppConstants.CHAT_TOKEN_URL +
                "?chatIntakeFormId=" + URLEncoder.encode(intakeFormId, "UTF-8") +
                "&userId=" + URLEncoder.encode(userId, "UTF-8") +
                "&tokenType=" + URLEncoder.encode(if (isChatIntake) "CHAT" else "CALL", "UTF-8") +
                "&cancelLast=false&isSuggested=true" +
                "&appVersionUser=" + URLEncoder.encode(appVersion, "UTF-8") +
                "&isOfferV3=" + isOfferV3 + "&isPo=true" +
                "&newCategory=" + URLEncoder.encode(newCategory, "UTF-8") +
                "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID +
                "&timezone=" + URLEncoder.encode(timeZone, "UTF-8") +
                "&isClientSocketCompatible=true"
        val request = PoUrlHeadersRequest(url, this, { response ->
            setLoading(false)
            try {
                val json = JSONObject(response)
                if (json.getString("status").equals("success", ignoreCase = true)) {
                    val data = JSONObject(json.getString("data"))
                    val intent = Intent(this, ChatAstrologerlistActivity::class.java)
                    intent.putExtra("id", data.getLong("id"))
                    intent.putExtra("from", 2)
                    intent.putExtra("source", source)
                    startActivity(intent)
                    // Closes this screen and the activities below it in the task, so Back from the
                    // list does not return to the form.
                    finishAffinity()
                } else {
                    Utilities.showShortToast(this, json.optString("reason"))
                }
            } catch (e: Exception) {
                // A malformed answer is only logged; the loader is already off and the user stays
                // on step 5.
                e.printStackTrace()
            }
        }, { error ->
            setLoading(false)
            Utilities.showVolleyError(this, error)
        })
        request.retryPolicy = DefaultRetryPolicy(60000, 0, 1.0f)
        AppController.getInstance().addToRequestQueue(request)
    }

    /**
     * Each accessor returns a field's current value, so what a request sends depends on when it
     * reads it. The coordinates stay -1 and the form id stays "" until set.
     */
    companion object {
        @JvmStatic
        fun getAuthToken(activity: IntakePoActivity): String = activity.authToken

        @JvmStatic
        fun getUserId(activity: IntakePoActivity): String = activity.userId

        @JvmStatic
        fun getName(activity: IntakePoActivity): String = activity.name

        @JvmStatic
        fun getLastName(activity: IntakePoActivity): String = activity.lastName

        @JvmStatic
        fun getTzOffset(activity: IntakePoActivity): String = activity.tzOffset

        /** The id of the intake form already saved, "" before the first save. */
        @JvmStatic
        fun getIntakeFormId(activity: IntakePoActivity): String = activity.intakeFormId

        @JvmStatic
        fun getPrefs(activity: IntakePoActivity): SharedPreferences = activity.prefs

        @JvmStatic
        fun getDob(activity: IntakePoActivity): String = activity.dob

        @JvmStatic
        fun getTob(activity: IntakePoActivity): String = activity.tob

        @JvmStatic
        fun getGender(activity: IntakePoActivity): String = activity.gender

        @JvmStatic
        fun getLocationName(activity: IntakePoActivity): String = activity.locationName

        @JvmStatic
        fun getLongitude(activity: IntakePoActivity): Double = activity.longitude

        @JvmStatic
        fun getLatitude(activity: IntakePoActivity): Double = activity.latitude

        @JvmStatic
        fun getTimeZone(activity: IntakePoActivity): String = activity.timeZone

        @JvmStatic
        fun getNewCategory(activity: IntakePoActivity): String = activity.newCategory

        @JvmStatic
        fun getAppVersion(activity: IntakePoActivity): String = activity.appVersion
    }
}
