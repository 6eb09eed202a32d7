/*
 * Decides where an incoming link sends the user, but only after refreshing server config first.
 * Both onCreate and onNewIntent branch on whether a user id is stored. Without one, the link is
 * saved for after login, an unauthenticated config call runs, and every outcome of that call opens
 * AuthActivity. With one, a device-token call runs, saveGcmConfig writes its response into the
 * "userdetail" preferences, and only then does routeDeepLink try the link. Requests run on the IO
 * scheduler and report back on the main thread, and a main-looper Handler drives the 5 s chat-list
 * fallback.
 */
package com.calritro.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.appsflyer.AppsFlyerLib
import com.beldatix.calritro.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.calritro.authPackage.AuthActivity
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.controller.ApiEndPointInterface
import com.calritro.featuredailyhoroscope.ui.DailyHoroScopeActivity
import com.calritro.models.updategcm.UpdateGcmData
import com.calritro.models.updategcm.UpdateGcmDto
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import com.calritro.utils.Withoutlogin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import java.util.TimeZone

/**
 * Entry activity for deep links.
 *
 * Flow:
 *  - Logged-out user: saves the deep link to SharedPreferences, calls updateGcmWithoutLogin()
 *    to fetch app config, then opens AuthActivity.
 *  - Logged-in user: calls updateUserDeviceToken() to refresh config + token,
 *    then routes to the deep link URL via:
 *      1. actual_deep_link_value extra
 *      2. deep_link_value extra
 *
 * If no deep link can be routed, the user lands on ChatAstrologerlistActivity.
 */
class DeepLinkActivity : AppCompatActivity() {

    /**
     * Nullable so that each API caller can bail out to a fallback screen when it is missing. It is
     * created again on every new intent.
     */
    private var apiService: ApiEndPointInterface? = null
    private var progressBar: ProgressBar? = null
    private var centerContainer: LinearLayout? = null
    /**
     * Holds the single in-flight config request. Clearing it in onDestroy and onNewIntent disposes
     * that request, so a stale response can no longer navigate.
     */
    private val disposables = CompositeDisposable()
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Set true once routeDeepLink or tryRouteUrl commits to a destination. routeDeepLink then
     * returns early on any later call, and onNewIntent resets the flag for the next link.
     */
    private var routed = false
    /**
     * True while the 5 s fallback is posted. A second routeDeepLink call made while it is pending
     * skips the timer and opens the chat list at once.
     */
    private var fallbackPending = false
    /**
     * Bound to the main looper, so runFallback runs on the UI thread where starting an activity is
     * allowed.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val fallbackRunnable = Runnable { runFallback() }
    private val tag = "DeepLinkActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_link)

        apiService = ApiEndPointInterface.create(ApiEndPointInterface::class.java)
        // Login state, tokens, config flags and saved links are all read from and written to this
        // one private preferences file.
        sharedPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE)
        progressBar = findViewById(com.razorpay.R.id.progressBar)
        centerContainer = findViewById(R.id.centerContainer)

        // A stored "id" other than the default -1 is the only test for being logged in.
        if (isLoggedIn()) {
            updateUserDeviceToken()
        } else {
            saveDeepLinkForLogin()
            updateGcmWithoutLogin()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(fallbackRunnable)
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Handles a new deep link intent while this activity is on top: resets the routing
     * state and runs the same flow as onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Cancels the previous intent's fallback timer, so it cannot fire and override routing for
        // the new link.
        handler.removeCallbacks(fallbackRunnable); fallbackPending = false
        // Disposes any request still running for the old intent, so its onNext cannot route with
        // state meant for the new one.
        disposables.clear()
        routed = false
        // Rebuilt the same way as in onCreate. The rest mirrors onCreate minus setContentView,
        // because the views already exist.
        apiService = ApiEndPointInterface.create(ApiEndPointInterface::class.java)
        sharedPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE)
        if (isLoggedIn()) {
            updateUserDeviceToken()
        } else {
            saveDeepLinkForLogin()
            updateGcmWithoutLogin()
        }
    }

    // ─── Login state ──────────────────────────────────────────────────────────────

    private fun isLoggedIn(): Boolean = sharedPreferences.getLong("id", -1L) != -1L

    /**
     * Only exact matches on the two listed hosts count, so a subdomain of either does not. Any
     * parse failure counts as not a OneLink URL.
     */
    private fun isOneLinkHost(url: String): Boolean = try {
        when (Uri.parse(url).host) { "brand.onelink.example", "brandapp.onelink.example" -> true; else -> false }
    } catch (_: Exception) { false }

    // ─── Config save helpers (shared by both log-in and log-out paths) ────────────

    /**
     * Saves all config flags from the `updateUserDeviceToken` API response.
     */
    private fun saveGcmConfig(data: UpdateGcmData) {
        val editor = sharedPreferences.edit()

        // A null or empty token leaves the stored value as it was. Otherwise it is stored with the
        // prefix, e.g. "abc" becomes "Bearer abc", and updateUserDeviceToken later sends it back
        // in that form.
        data.authToken?.takeIf { it.isNotEmpty() }?.let {
            editor.putString(AppConstants.authTokenKey, "Bearer $it")
        }

        // Feature flags — Boolean? fields default to false
        editor.putBoolean("show_tarot_screen",            data.isToShowTarotTab            ?: false)
        editor.putBoolean(AppConstants.horoscopeV2Key,     data.isToShowLumusHoroscopeV2Feature ?: false)
        editor.putBoolean(AppConstants.moonTabKey,         data.isToShowMoonTab             ?: false)
        editor.putBoolean(AppConstants.moonPhaseBannerKey, data.isToShowMoonPhaseBanner     ?: false)

        // Daily Insights
        data.dailyInsightsConfig?.let { cfg ->
            editor.putBoolean("insightsTabVisible", cfg.insightsTabVisible ?: false)
            editor.putBoolean("isActiveInsights",  cfg.isActive          ?: false)
            editor.putString("skuTypeInsights",    cfg.skuType           ?: "")
            editor.putBoolean("isDailyInsightOn",  cfg.isDailyInsightsActive ?: false)
        } ?: run {
            editor.putBoolean("insightsTabVisible", false)
            editor.putBoolean("isActiveInsights",   false)
            editor.putString("skuTypeInsights",     "")
            editor.putBoolean("isDailyInsightOn",   false)
        }

        // Support / ePooja
        editor.putString("show_support_screen", data.supportEmailPrompt ?: "")
        // Unlike the neighbouring flags this one defaults to true when the server omits it.
        editor.putBoolean("show_epooja_new_design",  data.isNewPoojaDesign ?: true)
        editor.putInt("chatIntakeFormExperimentValue", 2)  // always 2

        // PO flags
        editor.putBoolean("po_direct_chat-window",        data.poDirectChatWindow   ?: false)
        editor.putBoolean("reminderForPo",                data.reminderForPo        ?: false)
        editor.putBoolean("isNewTag",                     data.isNewTag             ?: false)
        editor.putBoolean("isOpenIntake",                 data.isOpenIntake         ?: false)
        editor.putBoolean("IsNewPoIntakeForm",            data.isNewPoIntakeForm    ?: false)
        editor.putBoolean("istoHideEPooja",               data.istoHideEPooja       ?: false)
        editor.putBoolean("is_po_on",                     data.isPo                 ?: false)
        editor.putBoolean("show_radom_po",                data.isRandompoUiShow     ?: false)

        // Free-screen / membership
        editor.putBoolean("is_free_screen_from_backend",   data.isToShowPoScreen          ?: false)
        editor.putLong("ree_screen_offer_timer",           data.timeSinceRegistration     ?: 0L)
        // When currencyDto is null the previously stored currency keys are kept rather than
        // cleared.
        data.currencyDto?.let { c ->
            editor.putString("conversionFactor", c.conversionFactor.toString())
            editor.putString("isoCode",          c.isoCode ?: "")
            editor.putString("symbol",           c.symbol  ?: "")
        }
        editor.putBoolean("is_show_membership",          data.isToShowMembership             ?: false)
        editor.putBoolean("isToShowLoyalClubMembership", data.isToShowLoyalClubMembership    ?: false)
        editor.putBoolean("isToShowBuyNowLoyalClub",     data.isToShowBuyNowLoyalClub        ?: false)

        editor.putBoolean("isTo_ShowDaily_Pass_InRecommended", data.isToShowDailyPassInRecommended ?: false)
        editor.putBoolean("isToShowDailyPassMembership",       data.isToShowDailyPassMembership     ?: false)
        editor.putBoolean("isToShowBuyNowDailyPass",           data.isToShowBuyNowDailyPass         ?: false)

        editor.putBoolean("show_new_order_history",  data.showOrderHistoryNewUI ?: false)
        editor.putBoolean("multipleCurrencyEnabled", data.multipleCurrencyEnabled ?: false)
        editor.putBoolean("isOpenDirectLiveScreen",  data.isOpenDirectLiveScreen ?: false)
        // A missing liveEvent is stored as 1, not 0.
        editor.putInt(     "show_live_event_list_screen", data.liveEvent ?: 1)
        // Only an explicit false gives "Asia/Calcutta". Both true and null store "Foreign".
        editor.putString(  "user_time_zone", if (data.isForeign == false) "Asia/Calcutta" else "Foreign")

        // A null or empty list keeps the earlier stored value. Otherwise the list is saved as a
        // JSON array string.
        data.activeUpiMethods?.takeIf { it.isNotEmpty() }?.let {
            editor.putString("get_active_upi_method", JSONArray(it).toString())
        }

        editor.putLong("USER_CREATION_TIME", data.creationTime ?: 0L)

        // apply() updates the in-memory preferences right away, so the read of "id" below and the
        // later routing see the new values.
        editor.apply()

        // Sync AppsFlyer CUID and refresh FCM token when the API flags it
        sharedPreferences.getLong("id", -1L).takeIf { it != -1L }?.let {
            AppsFlyerLib.getInstance().setCustomerUserId(it.toString())
        }
        // The token refresh is asynchronous, so routing goes ahead without waiting for the new
        // gcm_id.
        if (data.isToRefreshGcmToken == true) refreshGcmToken()
    }

    /**
     * Fetches the Firebase Cloud Messaging token and saves it to SharedPreferences
     * once the task succeeds.
     */
    private fun refreshGcmToken() {
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Only a successful task overwrites gcm_id. On failure the old value stays
                        // and is sent in the next config call.
                        sharedPreferences.edit()
                            .putString("gcm_id", task.result as String?)
                            .apply()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // ─── Deep link routing ────────────────────────────────────────────────────────

    /**
     * Routing order:
     *  1. actual_deep_link_value extra
     *  2. deep_link_value extra (unless it is a OneLink URL)
     *  3. VIEW intent data, else deep_link_value, when its path contains /F159
     *  4. Otherwise a 5 s timer, then the chat list
     */
    private fun routeDeepLink() {
        // Makes repeated calls harmless once navigation has been chosen or the activity is
        // closing.
        if (routed || isFinishing || isDestroyed) return

        val actualDeepLink = intent?.getStringExtra("actual_deep_link_value")
        val deepLink = intent?.getStringExtra("deep_link_value")

        Log.d(tag, "routeDeepLink: actualDeepLinkValue=$actualDeepLink, deepLinkValue=$deepLink")

        // If the first extra cannot be resolved inside this app, control falls through to the
        // second rather than stopping.
        if (!actualDeepLink.isNullOrEmpty() && tryRouteUrl(actualDeepLink)) return
        // OneLink URLs are never launched directly here. When the intent is not a VIEW intent,
        // though, they can still become dataUrl below.
        if (!deepLink.isNullOrEmpty() && !isOneLinkHost(deepLink)) {
            if (tryRouteUrl(deepLink)) return
        }

        val dataUrl = when {
            intent?.action == Intent.ACTION_VIEW && intent?.data != null -> intent?.data?.toString()
            !deepLink.isNullOrEmpty() -> deepLink
            else -> null
        }

        // Route /F159 links straight to the daily horoscope screen
        if (!dataUrl.isNullOrEmpty() && Uri.parse(dataUrl).path?.contains("/F159") == true) {
            routed = true
            handler.removeCallbacks(fallbackRunnable)
            val kundaliIntent = Intent(this, DailyHoroScopeActivity::class.java)
            kundaliIntent.putExtra("isFromDeepLink", true)
            // Clearing the task makes the horoscope screen the new root, so back does not return
            // to this activity.
            kundaliIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(kundaliIntent)
            finish()
            return
        }

        // The first time no route matches, the activity stays on screen for 5000 ms before
        // runFallback opens the chat list. Only a repeat call while that timer is pending takes
        // the immediate path below.
        if (!fallbackPending) {
            fallbackPending = true
            handler.postDelayed(fallbackRunnable, 5000)
            return
        }

        routed = true
        openChatListActivity()
    }

    /**
     * Does not set routed, and relies on openChatListActivity's isFinishing check to ignore it
     * once the activity is closing.
     */
    private fun runFallback() {
        Log.d(tag, "Fallback timer fired, routing to ChatListActivity")
        fallbackPending = false
        openChatListActivity()
    }

    /**
     * Saves the deep link so it can be opened after login; called only for
     * logged-out users.
     */
    private fun saveDeepLinkForLogin() {
        // Deep link from the VIEW intent data, else from the deep_link_value extra
        val deepLinkUrl = when {
            intent?.action == Intent.ACTION_VIEW && intent?.data != null ->
                intent?.data?.toString()
            // The extra may exist with a null value, in which case deepLinkUrl is null and nothing
            // is saved.
            intent?.hasExtra("deep_link_value") == true ->
                intent?.getStringExtra("deep_link_value")
            else -> null
        }
        // Only links that pass Utilities.isHttpsUrl are kept. Others are dropped silently, and the
        // login flow continues regardless.
        if (deepLinkUrl.isNullOrEmpty() || !Utilities.isHttpsUrl(deepLinkUrl)) return

        sharedPreferences.edit().apply {
            // Stored under "deeplink_value", which is a different key from the incoming extra name
            // "deep_link_value".
            putString("deeplink_value", deepLinkUrl)
            // The extra is saved only when non-empty, so an earlier saved value under this key is
            // otherwise left in place.
            intent?.getStringExtra("actual_deep_link_value")?.takeIf { it.isNotEmpty() }?.let {
                putString("actual_deep_link_value", it)
            }
            apply()
        }
        Log.d(tag, "Saved deep link for post-login: $deepLinkUrl")
    }

    /**
     * Stores the unauthenticated config response. Login buttons, login mode and currency here
     * share keys with saveGcmConfig.
     */
    private fun saveLoginConfig(data: Withoutlogin) {
        sharedPreferences.edit().apply {
            putBoolean("s_whatsapp_enable", data.isWhatsAppLoginButtonEnabled)
            putBoolean("isGoogleLoginEnabled", data.isGoogleLoginEnabled)
            putBoolean("is_to_show_whatsapp_login_method", data.isToShowWhatsappLoginMethod)
            // V2 wins when present. For example, mode "EMAIL" with V2 "WHATSAPP" leaves
            // "WHATSAPP", and both null gives "MOBILE".
            putString("login_type", data.userLoginMode ?: "MOBILE")
            data.userLoginModeV2?.let { putString("login_type", it) }
            data.data?.let { putString("conversionFactor", it.conversionFactor.toString()); putString("isoCode", it.isoCode); putString("symbol", it.symbol) }
            // Stores the device's time zone id, not the "Asia/Calcutta"/"Foreign" value that
            // saveGcmConfig writes.
            putString("user_time_zone", TimeZone.getDefault().id)
            data.whatsappLoginMethodPriority?.let { putString("whatsapp_login_method_priority", JSONArray(it).toString()) }
            apply()
        }
    }

    /** Tries to launch [url] as an in-app implicit intent. Returns true on success. */
    private fun tryRouteUrl(url: String): Boolean {
        // Any exception, such as a malformed URI or a failed start, returns false, so
        // routeDeepLink moves on to its next option.
        return try {
            // This local intent shadows the activity's intent, which is why the notification flag
            // is read through getIntent().
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Restricting resolution to this package means only in-app screens can handle the
            // link.
            intent.setPackage(packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (getIntent()?.getBooleanExtra("is_from_notification", false) == true) {
                intent.putExtra("is_from_notification", true)
            }
            // Resolution is checked before any state changes, so a failed lookup leaves routed and
            // the pending timer untouched.
            if (intent.resolveActivity(packageManager) != null) {
                routed = true
                handler.removeCallbacks(fallbackRunnable)
                fallbackPending = false
                startActivity(intent)
                finish()
                true
            } else {
                Log.d(tag, "No activity found for URL: $url")
                false
            }
        } catch (e: Exception) {
            Log.d(tag, "Error routing to $url")
            false
        }
    }

    // ─── API: unauthenticated bootstrap ──────────────────────────────────────────

    private fun updateGcmWithoutLogin() {
        // With no API service, a logged-out user goes straight to AuthActivity without fetching
        // config.
        val api = apiService ?: return openAuthActivity()
        val observable = api.updateGcmWithoutLogin(
            sharedPreferences.getString("gcm_id", ""),
            AppConstants.appType,
            TimeZone.getDefault().id,
            AppConstants.appVersionCode,
            "", ""
        )
        observable ?: return openAuthActivity()
        disposables.add(observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<Withoutlogin>() {
                override fun onNext(data: Withoutlogin) {
                    // A non-success status skips saving config, yet still ends at AuthActivity
                    // like every other outcome.
                    if (!"success".equals(data.status, ignoreCase = true)) {
                        openAuthActivity()
                        return
                    }

                    saveLoginConfig(data)

                    openAuthActivity()
                }

                override fun onError(e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    openAuthActivity()
                }

                // Navigation happens in onNext or onError, so completion has nothing left to do.
                override fun onComplete() { }
            })
        )
    }

    // ─── API: logged-in config refresh ───────────────────────────────────────────

    private fun updateUserDeviceToken() {
        // A null AppsFlyer UID is sent as an empty string.
        val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(this) ?: ""

        val api = apiService ?: return openChatListActivity()
        // The stored id and gcm_id are each passed twice, and a missing id is sent as "-1".
        val observable = api.updateUserDeviceToken(
            sharedPreferences.getString(AppConstants.authTokenKey, "") ?: "",
            sharedPreferences.getLong("id", -1L).toString(),
            sharedPreferences.getLong("id", -1L).toString(),
            AppConstants.appVersionCode,
            sharedPreferences.getString("saveadd_id", "") ?: "",
            sharedPreferences.getString("gcm_id", "") ?: "",
            sharedPreferences.getString("gcm_id", "") ?: "",
            appsFlyerUID,
            Utilities.getAppVersionName(this),
            sharedPreferences.getString("instanseid", ""),
            true
        )
        observable ?: return openChatListActivity()

        disposables.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<UpdateGcmDto>() {
                    override fun onNext(data: UpdateGcmDto) {
                        if (!AppConstants.loggingEnabled) Gson().toJson(data)

                        if (!"success".equals(data.status, ignoreCase = true)) {
                            openChatListActivity()   // non-success → ChatList
                            return
                        }

                        // An exception in saveGcmConfig or in routing is recorded and sends the
                        // user to the chat list instead.
                        try {
                            val inner = data.data
                            if (inner == null) {
                                openChatListActivity()   // null data → ChatList
                                return
                            }

                            saveGcmConfig(inner)
                            routeDeepLink()          // this is the ONLY place that calls routeDeepLink()

                        } catch (e: Exception) {
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                            openChatListActivity()   // exception → ChatList
                        }
                    }

                    override fun onError(e: Throwable) {

                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                        openChatListActivity()       // error → ChatList
                    }

                    override fun onComplete() { }
                })
        )
    }

    // ─── Navigation helpers ───────────────────────────────────────────────────────

    private fun openAuthActivity() {
        // Ignores calls after finish(), so a late callback cannot start a second screen.
        if (isFinishing || isDestroyed) return
        // Hides the centred content before the new screen appears.
        hideCenterContainer()
        val i = Intent(this, AuthActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(i)
        finish()
    }

    /** Opens the teldetra chat list. */
    private fun openChatListActivity() {
        // Same guard as openAuthActivity. This is the shared end point for every logged-in failure
        // and for the fallback timer.
        if (isFinishing || isDestroyed) return
        hideCenterContainer()
        val i = Intent(this, ChatAstrologerlistActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(i)
        finish()
    }

    private fun hideCenterContainer() {
        centerContainer?.visibility = View.GONE
    }
}
