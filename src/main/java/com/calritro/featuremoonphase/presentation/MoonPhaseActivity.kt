/*
 * Hosts the moon phase Compose screen as its own screen and turns the view model's one-shot
 * effects into navigation. On creation it records an entry source on the view model, sends
 * signed-out users to sign-in, picks a layout for banner or normal mode, sets the Compose content
 * and starts collecting effects. Back, place search, consultant profile and chat are each started
 * from an effect. A picked place comes back through the result launcher and returns to the view
 * model as an intent. For chat, the callbacks are registered first and the chat model is applied
 * after, so the callbacks can replace this task with a chat list or chat window.
 */
package com.calritro.featuremoonphase.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.beldatix.calritro.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.activities.NewRaldevoSearchActvity
import com.calritro.authPackage.AuthActivity
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.chatModule.UserTeldetraChatWindowActivity
import com.calritro.controller.AppController
import com.calritro.data.repository.BaseActivityCallbacks
import com.calritro.featuremoonphase.data.model.MoonPhaseConsultantDataDto
import com.calritro.featuremoonphase.presentation.viewmodel.MoonPhaseEffect
import com.calritro.featuremoonphase.presentation.viewmodel.MoonPhaseViewModel
import com.calritro.models.Consultant
import com.calritro.utils.AppConstants
import com.calritro.utils.ProfileDesignRouter
import com.calritro.utils.Utilities
import analytics3.AnalyticsEvents
import app.teldetra.model.UserCanChatModel
import bottomnav.ReadingType
import chat.ChatOrderInfo
import com.calritro.utils.AnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MoonPhaseActivity : Hilt_MoonPhaseActivity() {

    private val viewModel: MoonPhaseViewModel by viewModels()
    /**
     * Set once in onCreate and read again in onResume. When true, the bottom bar is hidden and the
     * tab is never selected.
     */
    private var isBannerMode = false

    /**
     * Later checks override earlier ones, so the order is: non-blank entryPoint extra, then deep
     * link, then user type, then "unknown" if reading the user type throws. Example: a
     * hierarchical data URI with entryPoint "push" gives "push". The same URI with a blank
     * entryPoint gives "deeplink".
     */
    private fun resolveEntryPoint(): String {
        var source = try {
            AppController.getInstance().userType
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            "unknown"
        }

        // Deep link launches
        val data = intent.data
        if (data != null && data.isHierarchical) {
            source = "deeplink"
        }

        // A non-blank entry point extra takes precedence
        intent.getStringExtra("entryPoint")?.takeIf { it.isNotBlank() }?.let {
            source = it
        }

        return source
    }

    /**
     * Kept as a property so it is registered while the activity is being constructed, before it
     * starts, as the result API requires.
     */
    private val locationPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                val address = data.getStringExtra("address") ?: return@registerForActivityResult
                val lat = data.getDoubleExtra("latitude", 28.63576)
                val lng = data.getDoubleExtra("longitude", 77.22445)
                val tz = data.getStringExtra("timezone") ?: "5.5"
                viewModel.handleIntent(MoonPhaseIntent.SetPlaceResult(address, lat, lng, tz))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the sign-in check, so a launch that is redirected to sign-in still records
        // its source.
        viewModel.setSource(resolveEntryPoint())

        val pref = getSharedPreferences("userdetail", MODE_PRIVATE)

        val cameFromBanner = intent.getStringExtra("source") == "banner"
        val bannerKeyAvailable = pref.getBoolean(AppConstants.BANNER_FLAG_KEY, false)
        // Example: source "banner" with the flag unset or false gives banner mode. With the flag
        // true, the normal layout is used.
        isBannerMode = cameFromBanner && !bannerKeyAvailable

        // Draws edge to edge. Insets are applied to the views only outside banner mode.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true

        val uid = AppController.getaStrologyPreferences().getLong("id", 0L)
        // A missing id reads as 0, so it also counts as signed out. finishAffinity clears the task
        // behind sign-in, and the return skips the screen setup and the effect collection.
        if (uid < 1L) {
            val intent = Intent(this, AuthActivity::class.java)
            startActivity(intent)
            finishAffinity()
            overridePendingTransition(0, 0)
            return
        }

        viewModel.handleIntent(MoonPhaseIntent.SetStandaloneMode(true))

        if (isBannerMode) {
            findViewById<View>(R.id.bottom_ll)?.visibility = View.GONE
        } else {
            applyInsetsToViews()
            selectTab(ReadingType.MoonPhase)
        }

        findViewById<View>(R.id.fl_tablayout)?.visibility = View.GONE
        findViewById<ComposeView>(R.id.composeView).let { composeView ->
            composeView.visibility = View.VISIBLE
            composeView.setContent {
                MoonPhaseScreen(viewModel = viewModel)
            }
        }

        // The collection is tied to lifecycleScope, so it stops when the activity is destroyed. No
        // handler suspends, so collectLatest never cuts one short.
        observeEffects()
    }

    override fun onResume() {
        super.onResume()
        // Selects the tab again each time the activity returns to the foreground, outside banner
        // mode.
        if (!isBannerMode) {
            selectTab(ReadingType.MoonPhase)
        }
    }

    private fun observeEffects() {
        lifecycleScope.launch {
            viewModel.sharedEffects.collectLatest { effect ->
                when (effect) {
                    is MoonPhaseEffect.InitiateChat -> startChatFlow(effect.consultantDto)
                    is MoonPhaseEffect.OpenProfile -> openTeldetraDetails(effect.consultantDto)
                    is MoonPhaseEffect.Back -> {
                        AnalyticsEvents.trackMoonPhaseClick("back")
                        // As task root, finishing would leave the app. The teldetra list opens
                        // instead and the task is cleared.
                        if (isTaskRoot) {
                            startActivity(Intent(this@MoonPhaseActivity, ChatAstrologerlistActivity::class.java))
                            finishAffinity()
                            overridePendingTransition(0, 0)
                        } else {
                            finish()
                        }
                    }
                    is MoonPhaseEffect.Refresh -> {
                        // The place search result is handled by locationPickerLauncher, which
                        // passes it to the view model.
                        val intent = Intent(this@MoonPhaseActivity, NewRaldevoSearchActvity::class.java)
                        locationPickerLauncher.launch(intent)
                    }
                    is MoonPhaseEffect.Dismiss -> Unit
                }
            }
        }
    }

    private fun openTeldetraDetails(c: MoonPhaseConsultantDataDto) {
        // Does nothing when the consultant has no id.
        val astroModel = c.toTeldetraModel() ?: return
        val intent = ProfileDesignRouter.createProfileIntent(this)
        intent.putExtra("teldetra_details", astroModel)
        intent.putExtra("serviceId", AppConstants.CHAT_SERVICE_ID)
        intent.putExtra("isFromHome", false)
        intent.putExtra("source", "moon_phase")
        AnalyticsEvents.trackTeldetraProfileView("moon_phase", astroModel.consultantId.toString())
        startActivity(intent)
    }

    private fun startChatFlow(c: MoonPhaseConsultantDataDto) {
        // Both the user id and the time zone are read from the "userdetail" preferences, and they
        // fall back to 0 and "" when missing. The callbacks are set before applyUserCanChatModel
        // so they are in place when it reports back.
        AnalyticsLogger.setRechargeSource("MOON_PHASE")

        val pref = getSharedPreferences("userdetail", MODE_PRIVATE)
        val timeZoneStr = pref.getString("user_time_zone", "") ?: ""
        val appVersion = Utilities.getAppVersionName(this)

        val uid = pref.getLong("id", 0L)
        val astro = c.toTeldetraModel() ?: return

        setBaseActivityCallbacks(object : BaseActivityCallbacks {
            override fun onActivityLaunched(
                consultantId: Long,
                consultant: Consultant,
                sendTap: Boolean
            ) {
                val intent = Intent(this@MoonPhaseActivity, ChatAstrologerlistActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK makes the chat list the only screen in a fresh
                    // task, and finish also ends this activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("from", 2)
                    putExtra("id", consultantId)
                }
                startActivity(intent)
                finish()
            }

            override fun onActivityResult(
                chatOrderInfo: ChatOrderInfo,
                consultant: Consultant,
                sendTap: Boolean
            ) {
                // An order id below 1 means there is no order to open, so the list is shown.
                // Example: 0 opens the list, 57 opens the chat window.
                val target = if (chatOrderInfo.chatOrderId < 1) ChatAstrologerlistActivity::class.java
                else UserTeldetraChatWindowActivity::class.java

                val intent = Intent(this@MoonPhaseActivity, target).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("from", "createToken")
                    putExtra("id", chatOrderInfo.id)
                    putExtra("chatorder_id", chatOrderInfo.chatOrderId)
                }
                startActivity(intent)
                finish()
            }

            override fun onRefresh() {
                // Runs the whole flow again with the same consultant and registers the callbacks
                // anew.
                startChatFlow(c)
            }
        })

        // The price falls back to 0.0 when the consultant has none.
        applyUserCanChatModel(
            UserCanChatModel(
                AppConstants.CHAT_SERVICE_ID,
                uid,
                -1L,
                null,
                null,
                null,
                timeZoneStr,
                appVersion!!,
                c.netPriceInCurrency ?: 0.0,
                AppConstants.QUEUE_TOKEN_PROFILE,
                c.consultantQueueTokenInfo,
                false,
                null,
                null,
                false,
                null,
                null,
                "",
                null
            ).apply {
                teldetraListModel = astro
                callEnded = false
                // A null isPoSo counts as not true, so disconnected is set in that case as well.
                if (c.isPoSo != true) disconnected = true
            }
        )
    }

    /**
     * Returns null when there is no id, which makes both the profile and chat flows stop. Other
     * null fields become "", 0.0 or false. Example: profilePic "  " with pic "a.jpg" gives picId
     * "a.jpg". Note that status fills specialization and currencySymbol fills membershipBadge.
     */
    private fun MoonPhaseConsultantDataDto.toTeldetraModel(): Consultant? {
        val id = id ?: return null
        return Consultant().apply {
            consultantId = id
            name = this@toTeldetraModel.name ?: ""
            val primaryPic = this@toTeldetraModel.profilePic ?: ""
            picId = if (primaryPic.isNotBlank()) primaryPic else (this@toTeldetraModel.pic ?: "")
            rating = this@toTeldetraModel.rating ?: 0.0
            netPrice = this@toTeldetraModel.netPriceInCurrency ?: 0.0
            priceNew = this@toTeldetraModel.priceNewInCurrency ?: 0.0
            specialization = this@toTeldetraModel.status ?: ""
            consultantData = this@toTeldetraModel.consultantQueueTokenInfo ?: ""
            poSo = this@toTeldetraModel.isPoSo ?: false
            skill = this@toTeldetraModel.skill ?: ""
            experience = this@toTeldetraModel.exp ?: ""
            membershipBadge = this@toTeldetraModel.currencySymbol ?: ""
        }
    }

    companion object
}
