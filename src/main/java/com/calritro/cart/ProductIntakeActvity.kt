/*
 * Collects a user's name, gender, birth date, birth time and birth place and submits them for an
 * order passed in the launching intent. On creation it reads the stored user id and token, asks
 * the profile service to prefill the form, and wires the date picker, time picker, a
 * don't-know-time checkbox and a place search screen whose result returns through
 * onActivityResult. The submit button checks the fields in order, then submitIntake posts them
 * with coordinates and a timezone offset; on success it opens the group chat for the order and
 * finishes. The calendars, timezoneOffset, birthPlaceModel and countryIsoCode carry values between
 * the profile load, the pickers, the place result and the submission.
 */
package com.calritro.cart

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.activities.NewRaldevoSearchActvity
import com.calritro.controller.ApiEndPointInterface
import com.calritro.controller.AppController
import com.calritro.groupchat.MallGroupChatActivity
import com.calritro.models.GoogleAddressModel
import com.calritro.presentation.BaseActivity
import com.calritro.utils.AppConstants
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.Utilities
import app.binding.ProductIntakeBinding
import product.ProductType
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call

class ProductIntakeActvity : BaseActivity() {
    private lateinit var binding: ProductIntakeBinding
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var cleverTapApi: CleverTapAPI
    private lateinit var apiEndPointMain: ApiEndPointInterface
    private lateinit var apiEndPointSecondary: ApiEndPointInterface
    /**
     * Read from preferences in onCreate, with -1 when no id is stored; sent in the profile URL and
     * in its id header.
     */
    private var userId: Long = 0
    private var languageId: Long = 0
    private var userTimeZone: String = ""
    private var authToken: String = ""
    private var userName: String = ""
    private var lastName: String = ""
    private var gender: String = ""
    /**
     * Date text in "dd-MMMM-yyyy" form such as "05-March-1992", set by the date picker or the
     * profile; submitIntake reads the field text rather than this value.
     */
    private var dateOfBirth: String = ""
    private var timeOfBirth: String = ""
    private lateinit var calendar: java.util.Calendar
    /**
     * Date the picker opens on: 1 January 1990 until a profile date parses or the user picks one,
     * after which it mirrors that date.
     */
    private lateinit var defaultStartCalendar: java.util.Calendar
    /**
     * updateTimeText writes to the time field only when this is "own", so every caller in this
     * class sets it first.
     */
    private var forWhom: String = ""
    /**
     * The 24-hour time the time picker opens with; both start at 0, so the first open shows 12:00
     * AM, and each confirmed pick replaces them.
     */
    private var hourOfDay: Int = 0
    private var minuteOfHour: Int = 0
    /**
     * Set when the don't-know-time box is checked so updateTimeText leaves the box checked for the
     * noon text it writes; a later real pick finds it false and unchecks the box.
     */
    private var isOwnTimeSelected: Boolean = false
    /**
     * Taken from the profile's tzOffSet, replaced by the offset of a picked place, and sent as
     * tzOffSet.
     */
    private var timezoneOffset: Double = 0.0
    private lateinit var birthPlaceModel: GoogleAddressModel
    /**
     * Place and coordinates used unless the profile supplies a placeOfBirth or nonzero lat and
     * lon; the coordinates are also submitIntake's fallback when birthPlaceModel has none.
     */
    private var placeOfBirth: String = "New Delhi, Delhi, India"
    private var latitude: Double = 28.63576
    private var longitude: Double = 77.22445
    private var timeText = ""
    /**
     * 24-hour text without padding, so 9:05 gives "9:5".
     */
    private var hourMinuteText = ""
    /**
     * -1 means no order; submitIntake then leaves out astromallOrderId.
     */
    private var orderId: Long = -1
    /**
     * Stays empty until a place comes back from the search screen, and is then sent as is.
     */
    private var countryIsoCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductIntakeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        applyInsetsWithStatusBarStyle(true, true, false, binding.toolbinding.toolbar, binding.mainLayout)

        // The extra is read only when present, so an intent without it keeps the -1 marker.
        if (intent.hasExtra("order_id")) {
            orderId = intent.getLongExtra("order_id", -1)
        }
        apiEndPointMain = ApiEndPointInterface.main.create(ApiEndPointInterface::class.java)
        apiEndPointSecondary = ApiEndPointInterface.secondary.create(ApiEndPointInterface::class.java)

        // Initialize Toolbar
        setSupportActionBar(binding.toolbinding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbinding.toolbarTitle.setText(resources.getString(R.string.enter_your_detail_intake))
        // Retrieve SharedPreferences and initialize calendar
        sharedPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE)
        firebaseAnalytics = FirebaseAnalytics.getInstance(activityRef)
        // The !! throws if CleverTap returns no default instance, ending onCreate.
        cleverTapApi = CleverTapAPI.getDefaultInstance(this)!!
        userId = sharedPreferences.getLong("id", -1)
        authToken = sharedPreferences.getString(AppConstants.AUTH_TOKEN_KEY, "").toString()
        userTimeZone = sharedPreferences.getString("user_time_zone", "").toString()
        languageId = sharedPreferences.getLong("language_id", 1)

        calendar = java.util.Calendar.getInstance()
        defaultStartCalendar = java.util.Calendar.getInstance()
        // Only year, day and month are set, so the other fields keep the current time of day.
        defaultStartCalendar.set(java.util.Calendar.YEAR, 1990)
        defaultStartCalendar.set(java.util.Calendar.DAY_OF_MONTH, 1)
        defaultStartCalendar.set(java.util.Calendar.MONTH, 0)

        binding.registrationButton.text = "Submit"

        // The request is queued asynchronously; the listeners below are attached before any
        // response can fill the form.
        fetchProfile()
        binding.dobEdit.setOnClickListener {

            forWhom = "own"
            showDatePicker()
        }
        binding.timeBirthEdit.setOnClickListener {

            // A time may only be chosen once a date is present, whether typed in by the profile or
            // picked.
            if (binding.dobEdit.text.toString()
                    .equals("", true)
            ) {
                Utilities.showShortToast(
                    this, resources.getString(
                        R.string.please_select_dob_first
                    )
                )
            } else {
                forWhom = "own"
                showTimePicker()
            }
        }

        // Only the checked transition acts; unchecking leaves the time text as it is.
        binding.dontKnowTimeCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                isOwnTimeSelected = true
                forWhom = "own"
                updateTimeText(12, 0)
            }
        }
        // The request code 1001 must match the check in onActivityResult for the picked place to
        // be applied.
        binding.autoCompleteRaldevoApi.setOnClickListener {
            val intent = Intent(activityRef, NewRaldevoSearchActvity::class.java)
            startActivityForResult(intent, 1001)
        }
        // Checks run in field order and only the first empty one is reported; submitIntake runs
        // only when name, gender, date, time and place are all filled.
        binding.registrationButton.setOnClickListener {
            if (binding.nameEdit.text.toString().trim().equals("", true)) {
                Utilities.showShortToast(this, resources.getString(R.string.please_enter_name))
            } else if (!binding.radioMale.isChecked && !binding.radioFemale.isChecked) {
                Utilities.showShortToast(this, resources.getString(R.string.please_select_gender))
            } else if (binding.dobEdit.text.toString().trim().equals("", true)) {
                Utilities.showShortToast(this, resources.getString(R.string.please_enter_date_of_birth))
            } else if (binding.timeBirthEdit.text.toString().trim().equals("", true)) {
                Utilities.showShortToast(this, resources.getString(R.string.please_enter_time_of_birth))
            } else if (binding.autoCompleteRaldevoApi.text.toString().trim().equals("", true)) {
                Utilities.showShortToast(
                    this,
                    resources.getString(R.string.please_enter_your_place_of_birth)
                )
            } else {
                submitIntake()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home acts like back, and super is still called and its result returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The false argument selects a 12-hour dial; it opens at the last confirmed time.
     */
    fun showTimePicker() {
        val mTimePicker = TimePickerDialog(
            this@ProductIntakeActvity,
            R.style.DialogThemeTimer,
            timeSetListener,
            hourOfDay,
            minuteOfHour,
            false
        )
        mTimePicker.show()
    }

    /**
     * Initialized as a property during construction, so it exists before onCreate wires the picker
     * to it.
     */
    private val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
        hourOfDay = selectedHour
        minuteOfHour = selectedMinute
        hourMinuteText = hourOfDay.toString() + ":" + minuteOfHour.toString()
        updateTimeText(hourOfDay, minuteOfHour)
    }

    /**
     * Converts 24-hour input to 12-hour text: 0:05 gives "12:05 AM", 12:00 gives "12:00 PM", 13:07
     * gives "1:07 PM" and 9:30 stays "9:30 AM".
     */
    private fun updateTimeText(hourOfDay: Int, minute: Int) {
        var aMpM = "AM"
        var newHourOfDay = if (hourOfDay > 12) {
            aMpM = "PM"
            hourOfDay - 12
        } else if (hourOfDay == 0) {
            aMpM = "AM"
            hourOfDay + 12
        } else if (hourOfDay == 12) {
            aMpM = "PM"
            hourOfDay
        } else {
            hourOfDay
        }

        // Minutes below 10 get a leading zero (7 becomes "07"); hours are never padded.
        timeText = newHourOfDay.toString() + ":" + (if (minute < 10) "0$minute" else minute) + " " + aMpM
        if (forWhom.equals("own", ignoreCase = true)) {
            binding.timeBirthEdit.setText(timeText)
            // On the checkbox path the noon text matches "12:00 PM", so the flag is cleared and
            // the box stays checked; on a picker path the flag is false and the box is unchecked.
            if (isOwnTimeSelected) {
                if (timeText == "12:00 PM") {
                    isOwnTimeSelected = false
                }
            } else {
                binding.dontKnowTimeCheckBox.isChecked = false
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDatePicker() {
        // Changes the process-wide default locale, so later default-locale date formats, including
        // the one below, use English month names.
        Locale.setDefault(Locale("en"))
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                calendar[year, monthOfYear] = dayOfMonth
                // Copies the chosen date into the start calendar so the next open shows the last
                // pick.
                defaultStartCalendar[java.util.Calendar.YEAR] = calendar[java.util.Calendar.YEAR]
                defaultStartCalendar[java.util.Calendar.DAY_OF_MONTH] =
                    calendar[java.util.Calendar.DAY_OF_MONTH]
                defaultStartCalendar[java.util.Calendar.MONTH] = calendar[java.util.Calendar.MONTH]
                // For 5 March 1992 this yields "05-March-1992", the same pattern fetchProfile
                // parses back.
                val simpleDateFormat = SimpleDateFormat("dd-MMMM-yyyy")
                dateOfBirth = simpleDateFormat.format(calendar.time)
                binding.dobEdit.setText(dateOfBirth)
            }
        val mDatePicker = DatePickerDialog(
            this,
            android.R.style.Theme_Holo_Light,
            dateSetListener,
            defaultStartCalendar[java.util.Calendar.YEAR],
            defaultStartCalendar[java.util.Calendar.MONTH],
            defaultStartCalendar[java.util.Calendar.DAY_OF_MONTH]
        )
        mDatePicker.datePicker.spinnersShown = true
        // Dates after the current moment cannot be chosen.
        mDatePicker.datePicker.maxDate = System.currentTimeMillis()
        mDatePicker.datePicker.calendarViewShown = false
        // Wraps the dialog to its content, centered, over a transparent background.
        mDatePicker.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        mDatePicker.window!!.setGravity(Gravity.CENTER)
        mDatePicker.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDatePicker.show()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun fetchProfile() {
        // The loader is dismissed in both the success and the error listener.
        LoaderDialogHelper.showLoader(this@ProductIntakeActvity, getString(R.string.please_wait))
        // Yields the profile URL followed by
        // ?userId=42&appVersion=<version>&appId=<id>&type=CALLING for user 42.
        val profile_url =
            (AppConstants.PROFILE_URL + "?userId=" + userId + "&appVersion=" + Utilities.getAppVersionName(
                activityRef
            ) +
                    "&appId=" + AppConstants.APP_ID + "&type=CALLING").trim()

        val stringRequest = object : StringRequest(
            Request.Method.GET, profile_url,
            Response.Listener { response ->
                LoaderDialogHelper.dismissLoader()
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("status")
                    // A non-success status still calls populateForm, so the form shows defaults
                    // and empty fields.
                    if (status.equals("success", ignoreCase = true)) {
                        // getString followed by a fresh parse accepts data whether it arrives as a
                        // nested object or as a JSON-encoded string.
                        val dataObject = JSONObject(jsonObject.getString("data"))
                        // TimeZone offSet
                        if (dataObject.has("tzOffSet") && !dataObject.isNull("tzOffSet")) {
                            timezoneOffset = dataObject.getDouble("tzOffSet")
                        }
                        if (dataObject.has("name") && !dataObject.isNull("name")) {
                            userName = dataObject.getString("name")
                            // A server name of "User" is replaced by the stored user_name1 when
                            // that is non-empty; with no name at all user_name is used.
                            if (sharedPreferences.getString("user_name1", "").toString() != "" && userName.equals(
                                    "User",
                                    ignoreCase = true
                                )
                            ) {
                                userName = sharedPreferences.getString("user_name1", "").toString()
                            }
                        } else {
                            userName = sharedPreferences.getString("user_name", "").toString()
                        }
                        if (dataObject.has("lastName") && !dataObject.isNull("lastName")) {
                            lastName = dataObject.getString("lastName")
                            if (sharedPreferences.getString(
                                    "user_last_name2",
                                    ""
                                ).toString() != "" && lastName.equals("", ignoreCase = true)
                            ) {
                                lastName =
                                    sharedPreferences.getString("user_last_name2", "").toString()
                            }
                        } else {
                            if (sharedPreferences.getString(
                                    "user_last_name2",
                                    ""
                                ).toString() != ""
                            ) {
                                lastName =
                                    sharedPreferences.getString("user_last_name2", "").toString()
                            }
                        }
                        if (dataObject.has("gender") && !dataObject.isNull("gender")) {
                            gender = dataObject.getString("gender")
                        }
                        if (dataObject.has("dob") && !dataObject.isNull("dob")) {
                            val dob = dataObject.getString("dob")
                            // The dob holds date and time joined by a comma: "05-March-1992,10:30
                            // AM" splits into "05-March-1992" and "10:30 AM".
                            val split = dob.split(",")
                            if (split[0].isNotEmpty()) {
                                binding.dobEdit.setText(split[0])
                                dateOfBirth = split[0]
                                val inputDateFormat = SimpleDateFormat("dd-MMMM-yyyy")
                                try {
                                    val date = inputDateFormat.parse(
                                        binding.dobEdit.text.toString()
                                    )
                                    // A parsed date moves the picker's starting point to the
                                    // stored birth date.
                                    defaultStartCalendar.time = date!!
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            } else {
                                // With an empty date part, the stored intake_user_dob in "dd MMMM
                                // yyyy" is reformatted, e.g. "05 March 1992" to "05-March-1992"; a
                                // parse failure here reaches the outer catch, so populateForm is
                                // not called.
                                if (!sharedPreferences.getString(
                                        "intake_user_dob",
                                        ""
                                    ).equals("", ignoreCase = true)
                                ) {
                                    val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
                                    val formatter1 = SimpleDateFormat("dd-MMMM-yyyy")
                                    val strDate1 = formatter1.format(
                                        formatter.parse(
                                            sharedPreferences.getString(
                                                "intake_user_dob",
                                                ""
                                            )
                                        )
                                    )
                                    binding.dobEdit.setText(strDate1)
                                    dateOfBirth = strDate1
                                }
                            }
                            // The time is filled only when the dob has exactly two parts.
                            if (split.size == 2) {
                                timeOfBirth = split[1]
                                binding.timeBirthEdit.setText(timeOfBirth)
                            }
                        } else {
                            binding.dobEdit.setText("")
                        }
                        if (dataObject.has("lat") && !dataObject.isNull("lat")) {
                            // A zero coordinate is ignored and the current value kept; the same
                            // holds for lon below.
                            if (dataObject.getDouble("lat") != 0.0) {
                                latitude = dataObject.getDouble("lat")
                            }
                        }
                        if (dataObject.has("lon") && !dataObject.isNull("lon")) {
                            if (dataObject.getDouble("lon") != 0.0) {
                                longitude = dataObject.getDouble("lon")
                            }
                        }
                        if (dataObject.has("placeOfBirth") && !dataObject.isNull("placeOfBirth")) {
                            placeOfBirth = dataObject.getString("placeOfBirth")
                        }
                        // With an address present, its text fills the place field and a model is
                        // built from lat and lon alone, so submitIntake reads coordinates from it.
                        if (latitude != 0.0 && longitude != 0.0) {
                            if (dataObject.has("address") && !dataObject.isNull("address")) {
                                binding.autoCompleteRaldevoApi.setText(dataObject.getString("address"))
                                birthPlaceModel = GoogleAddressModel()
                                birthPlaceModel.lat = dataObject.getDouble("lat")
                                birthPlaceModel.lon = dataObject.getDouble("lon")
                            }

                        }
                        // Runs after all fields are read so the form reflects the merged server
                        // and stored values.
                        populateForm()
                    } else {
                        populateForm()
                    }
                } catch (exception: Exception) {
                    LoaderDialogHelper.dismissLoader()
                    exception.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            },
            Response.ErrorListener { error ->
                LoaderDialogHelper.dismissLoader()
            }) {
            // Sends the raw stored token and user id as headers on the profile request.
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Authorization"] = authToken
                params["id"] = userId.toString()
                return params
            }
        }
        val socketTimeout = 60000
        // Timeout of 60000 ms with one retry; with backoff multiplier 1 Volley adds the current
        // timeout to itself, so the retry waits 120000 ms.
        val policy = DefaultRetryPolicy(socketTimeout, 1, 1f)
        stringRequest.retryPolicy = policy
        AppController.getInstance().addToRequestQueue(stringRequest)
    }

    private fun populateForm() {
        // An empty name clears the field; any other name is shown.
        if (userName.length == 0) {
            binding.nameEdit.setText("")
        } else {
            binding.nameEdit.setText(userName)
        }
        if (gender.equals("male", ignoreCase = true)) {
            // performClick checks the radio button as a tap would, so its click handling runs too.
            binding.radioMale.performClick()
        }
        if (gender.equals("female", ignoreCase = true)) {
            binding.radioFemale.performClick()
        }
        // placeOfBirth is written to autoCompleteEdit. Validation and submitIntake read
        // autoCompleteRaldevoApi.
        binding.autoCompleteEdit.setText(placeOfBirth)
    }

    private fun submitIntake() {
        // Every branch of the callbacks below dismisses this loader.
        LoaderDialogHelper.showLoader(this@ProductIntakeActvity, getString(R.string.loading_dialogue))
        val param = HashMap<String, String>()
        param["name"] = binding.nameEdit.text.toString()
        param["dob"] =
            binding.dobEdit.text.toString().trim() + "," + binding.timeBirthEdit.text.toString().trim()
        param["userId"] = sharedPreferences.getLong("id", -1).toString()
        param["placeOfBirth"] = binding.autoCompleteRaldevoApi.text.toString()
        if (binding.radioMale.isChecked) {
            param["gender"] = "Male"
        } else {
            // Validation guarantees one radio is checked, so the else branch means female.
            param["gender"] = "Female"
        }
        param["userType"] = "RALDEVO"
        param["deviceType"] = "ANDROID"
        // The offset is sent as its decimal text, e.g. 5.5 becomes "5.5".
        param["tzOffSet"] = "" + timezoneOffset
        if (orderId != -1L) param["astromallOrderId"] = orderId.toString()
        // Coordinates from birthPlaceModel win; the profile or default values are used only when
        // its lat or lon is null.
        if (birthPlaceModel.lat != null) param["lat"] = "" + birthPlaceModel.lat
        else param["lat"] = "" + latitude

        if (birthPlaceModel.lon != null) param["lon"] = "" + birthPlaceModel.lon
        else param["lon"] = "" + longitude
        // Empty unless a place was picked in this session.
        param["placeOfBirthCountryIsoCode"] = countryIsoCode

        // Token, id and app version are read from preferences at submit time and passed alongside
        // the form map.
        intakeCall = apiEndPointMain.submitIntakeForm(
            sharedPreferences.getString(AppConstants.AUTH_TOKEN_KEY, ""),
            sharedPreferences.getLong("id", -1).toString(),
            AppConstants.APP_ID.toString(),
            AppConstants.APP_KEY.toString(),
            sharedPreferences.getString("app_version", ""),
            param
        )
        // The enqueued call is kept in intakeCall; both callbacks dismiss the loader before any
        // toast or navigation.
        intakeCall!!.enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                if (response.isSuccessful) {
                    LoaderDialogHelper.dismissLoader()
                    // A null body goes to the run block, which shows a generic error.
                    response.body()?.let {
                        try {
                            val jsonObject = JSONObject(it.string())
                            // On success the order is recorded, the group chat opens with the same
                            // order id, and this screen finishes.
                            if (jsonObject.has("status") &&
                                jsonObject.getString("status").equals("success", ignoreCase = true)
                            ) {
                                ProductType.recordOrder(orderId)
                                val intent =
                                    Intent(activityRef, MallGroupChatActivity::class.java)
                                intent.putExtra("order_id", orderId)
                                startActivity(intent)
                                finish()
                            } else {
                                // Shows the server's reason; if the reason key is missing the
                                // JSONException is logged and no toast appears.
                                Utilities.showShortToast(
                                    activityRef,
                                    jsonObject.getString("reason")
                                )
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    } ?: run {
                        LoaderDialogHelper.dismissLoader()
                        Utilities.showShortToast(
                            activityRef,
                            resources.getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    LoaderDialogHelper.dismissLoader()
                    Utilities.showShortToast(
                        activityRef,
                        resources.getString(R.string.something_went_wrong)
                    )
                }
            }

            // Network failures and other errors raised before a response arrives show the generic
            // message.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LoaderDialogHelper.dismissLoader()
                Utilities.showShortToast(activityRef, resources.getString(R.string.something_went_wrong))
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on the place search request; a null data intent leaves the current place
        // untouched.
        if (requestCode == 1001) {
            data?.let {
                // The picked place replaces any model built from the profile, and its offset
                // overrides the profile's.
                birthPlaceModel = it.getSerializableExtra("location_detail") as GoogleAddressModel
                if (birthPlaceModel.timezoneOffset != null) {
                    timezoneOffset = birthPlaceModel.timezoneOffset!!.toDouble()
                }
                // An empty state gives "city, country" such as "Paris, France"; otherwise "city,
                // state, country".
                if (birthPlaceModel.state!!.length == 0) {
                    binding.autoCompleteRaldevoApi.setText(birthPlaceModel.city + ", " + birthPlaceModel.country)
                } else {
                    binding.autoCompleteRaldevoApi.setText(birthPlaceModel.city + ", " + birthPlaceModel.state + ", " + birthPlaceModel.country)
                }

                // Stored for the placeOfBirthCountryIsoCode parameter in submitIntake.
                countryIsoCode = birthPlaceModel.countryCode
            }
        }
    }

    /**
     * Set to this instance at construction, so callbacks and listeners can name the activity
     * without a qualified this.
     */
    private val activityRef: ProductIntakeActvity = this
    /**
     * Holds the last submitted call; submitIntake assigns it before enqueueing.
     */
    private var intakeCall: Call<ResponseBody>? = null
}
