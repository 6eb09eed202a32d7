/*
 * Hilt-managed screen that enables edge-to-edge drawing when created. It then copies the user's
 * stored language, id, time zone, hardware id, name and picture from the injected
 * SharedPreferences into fields. It also fills device and version fields from app constants and
 * Utilities. The view model comes from viewModels() and is created only on first access.
 */
package com.calritro.activities

import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.calritro.presentation.viewmodel.AstrologersHomeListViewModel
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TeldetraHomeScreenActivity : Hilt_TeldetraHomeScreenActivity() {

    @Inject
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Lazy delegate, so the view model is built on first access and scoped to this activity.
     */
    private val viewModel: AstrologersHomeListViewModel by viewModels()

    private var languageId: Long = -1
    private var userId: Long = -1
    private var userName: String = ""
    private var userPicUrl: String = ""
    private var userTimeZone2: String = ""//current user time zone
    private var hardwareId: String = ""
    private var pendingId: Long = -1
    private var selectedTabId = -1
    private var pageSize = 4
    private var deviceId = ""
    private var deviceType = -1
    private var appVersion = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Hilt fills sharedPrefs during super.onCreate, so these reads must stay after that call
        // or the lateinit is still uninitialized.
        languageId = sharedPrefs.getLong("language_id", -1)
        userId = sharedPrefs.getLong("id", -1)
        userTimeZone2 = sharedPrefs.getString("user_time_zone", "") ?: ""
        // A missing hardware id defaults to a single space, unlike the other strings. The elvis
        // fallback only applies when getString returns null.
        hardwareId = sharedPrefs.getString("hard_wareid", " ") ?: ""
        deviceId = Utilities.getAppVersionName(this)
        deviceType = AppConstants.ANDROID_NEW
        appVersion = AppConstants.APP_VERSION
        userName = sharedPrefs.getString("user_name", "") ?: ""
        userPicUrl = sharedPrefs.getString("user_pic", "") ?: ""
    }
}
