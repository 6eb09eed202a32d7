/*
 * Base activity that, on creation, sets a shared layout, builds an AppViewModel over a new
 * ApiHolder, gets the default CleverTap instance and reads cached user fields from the private
 * "userdetail" preferences. The view model, CleverTap handle and preferences are public lateinit
 * fields, so a subclass may touch them only after its call to super.onCreate returns.
 */
package com.calritro.mvvm

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import network.ApiHolder
import viewmodel.AppViewModel

open class BaseActivity : AppCompatActivity() {
    lateinit var cleverTapApi: CleverTapAPI
    lateinit var viewModel: AppViewModel
    private val activity: BaseActivity = this
    lateinit var sharedPreferences: SharedPreferences
    private var authToken: String = ""
    private var userId: Long = 0
    private var userName: String = ""
    private var userPicture: String = ""
    private var languageId: Long = 0
    private var userTimeZone: String = ""
    private var userKey: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        viewModel = AppViewModel(application, ApiHolder())
        // The !! makes onCreate throw if no default CleverTap instance is returned.
        cleverTapApi = CleverTapAPI.getDefaultInstance(this)!!
        sharedPreferences = getSharedPreferences("userdetail", MODE_PRIVATE)
        authToken = sharedPreferences.getString(AppConstants.AUTH_TOKEN_KEY, "").toString()
        // A stored-nothing id reads as -1, unlike the field's initial 0; a missing language id
        // reads as 1.
        userId = sharedPreferences.getLong("id", -1).toLong()
        userName = sharedPreferences.getString("user_name", "").toString()
        userPicture = sharedPreferences.getString("user_pic", "").toString()
        userTimeZone = sharedPreferences.getString("user_time_zone", "").toString()
        languageId = sharedPreferences.getLong("language_id", 1)
        userKey = Utilities.getAppVersionName(activity)
    }
}
