/*
 * Shows one consultant's profile and turns its chat, call, gift, donation and share actions into
 * requests, navigation or intents. onCreate works in a fixed order: it reads the signed-in user
 * from SharedPreferences and leaves for AuthActivity when there is none, fills the details field
 * for the entry path, starts the profile requests through loadProfile or handleDeepLink, registers
 * the base-activity callbacks, and only then sets the Compose content. The screen reads the view
 * model's flows and calls back into canChat, canCall, sendGift and refreshProfile. canChat and
 * canCall record lastCallType, and onRefresh reads it to rebuild and resend the same kind of
 * request. The mutable fields are state shared by all of these paths, and onCreate sets them
 * before the screen's lambdas exist.
 */
package com.calritro.featureProfile.astroProfile.ui.activity

import analytics3.AnalyticsEvents
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import chat.ChatOrderInfo
import com.beldatix.calritro.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.authPackage.AuthActivity
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.chatModule.UserTeldetraChatWindowActivity
import com.calritro.data.repository.BaseActivityCallbacks
import com.calritro.models.Consultant as UniversalTeldetraListModel
import com.calritro.presentation.viewmodel.TeldetraProfileViewModel
import com.calritro.utils.AppConstants
import network.ApiResult
import com.calritro.utils.Utilities
import components.circularLoadingScreen
import dagger.hilt.android.AndroidEntryPoint
import app.teldetra.model.Teldetra
import app.teldetra.model.UserCanChatModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.AstrologerDataMapper
import app.teldetra.toModel
import app.network2.ApiClient
import app.assistant.ui.TeldetraProfileScreen
import com.calritro.utils.AnalyticsLogger
import com.calritro.utils.AddMoneyNavigator

/**
 * Profile screen reached three ways: from home with an Teldetra extra, from a list with a
 * UniversalTeldetraListModel extra, or from a deep link. The entry path decides which details
 * field is filled and where price and bio come from.
 */
@AndroidEntryPoint
class TeldetraProfileActivity : Hilt_TeldetraProfileActivity() {

    /**
     * Drives the circularLoadingScreen overlay. It turns true when a gift is sent or the profile
     * flow reports Loading, and false on every gift outcome and on profile Success or Failure.
     */
    private val loadingState = mutableStateOf(false)

    /**
     * Filled only on the home entry path. Reading it on any other path would throw
     * UninitializedPropertyAccessException, so every read below sits behind an isFromHome check.
     */
    private lateinit var teldetraDetails: Teldetra
    /**
     * Set only when isFromHome is false and the intent has no deep link. Deep-link requests read
     * viewModel.teldetra instead.
     */
    private lateinit var universalTeldetraDetails: UniversalTeldetraListModel
    /**
     * Injected by Hilt during super.onCreate, so it is read only after that call.
     */
    @Inject
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Read from the intent in onCreate. Every request builder checks it to choose between
     * teldetraDetails and universalTeldetraDetails.
     */
    private var isFromHome: Boolean = false
    /**
     * Set true only when the intent URI has a non-empty last path segment. It also makes back
     * navigation open the teldetra list.
     */
    private var isFromDeepLink: Boolean = false
    /**
     * Activity-scoped view model that holds the profile flows and the loaded deep-link teldetra.
     */
    val viewModel: TeldetraProfileViewModel by viewModels()

    /**
     * Only the extra-based paths assign it, so on a deep link it stays -1, and analytics events
     * and the screen receive -1.
     */
    private var teldetraId: Long = -1
    private var languageId: Long = -1
    /**
     * -1 means no signed-in user. onCreate then leaves for AuthActivity before setting any other
     * field.
     */
    private var userId: Long = -1
    /**
     * Copied from the details' isPoSo or poSo flag, with null read as false. While it is false,
     * every chat or call request built here is marked disconnected.
     */
    private var canChat: Boolean = false
    /**
     * Reset to false in onCreate and passed unchanged to loadPricing on both the profile and the
     * deep-link paths.
     */
    private var isReconnecting: Boolean = false

    /**
     * Only ever turned true, by checkFromLiveActivity.
     */
    private var fromLiveActivity: Boolean = false
    private var userTimeZone: String = ""
    private var hardwareId: String = ""
    /**
     * Filled from Utilities.getAppVersionName in onCreate and sent in every request model and in
     * the pricing and report requests.
     */
    private var deviceId: String = ""
    /**
     * The serviceId Int extra converted to text, defaulting to SERVICE_CHAT. The profile requests
     * and the screen take it as a String.
     */
    private var serviceIdString: String = ""
    /**
     * Set to SESSION_TYPE_DEFAULT in onCreate and sent with gifts, reviews, event detail, reports
     * and pricing.
     */
    private var businessId: Int = -1
    /**
     * Set to SESSION_MODE_DEFAULT in onCreate and sent alongside businessId in the same requests.
     */
    private var appId: Int = -1
    /**
     * Written only by canCall and canChat. While it is still -1, onRefresh matches no branch and
     * does nothing.
     */
    private var lastCallType: Int = -1

    /**
     * Read only once, to seed teldetraNameState at first composition. On the deep-link path it is
     * still empty at that point.
     */
    private var teldetraName: String = ""
    private var userPic: String = ""
    private var userName: String = ""
    /**
     * The source intent extra, or empty when absent. It is passed to each
     * trackTeldetraProfileClick call.
     */
    private var source: String = ""

    /**
     * Shows the overlay, then posts the gift with the user's id, name and picture and the teldetra
     * id, tagged PROFILE. A body with status success shows a thank-you toast and then asks for
     * review page 0 again. Any other body shows its reason, a non-2xx response shows a retry
     * message, and any exception shows an error toast.
     */
    private fun sendGift(context: Context, id: Int) {
        loadingState.value = true
        AnalyticsEvents.trackTeldetraProfileClick(source, teldetraId.toString(), "send_gift")
        // The request runs on Dispatchers.IO, and each toast switches to Main through withContext.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.liveStreamingService.sendGift(
                    userId,
                    id,
                    userPic,
                    userName,
                    "-1",
                    appId,
                    businessId,
                    teldetraId,
                    "PROFILE"
                )

                if (response.isSuccessful) {
                    val data = response.body()
                    // A 2xx response whose body is null also takes the else branch, and its toast
                    // then shows the text null from reason.toString().
                    if (data?.status == "success") {
                        withContext(Dispatchers.Main) {
                            loadingState.value = false
                            Toast.makeText(context, getString(R.string.thank_you_for_your_gift), Toast.LENGTH_SHORT).show()
                        }
                        try {
                            // Runs after the thank-you toast. If it throws, an error toast is
                            // shown, but the gift request has already succeeded by then.
                            viewModel.fetchReviewPage(userId, "0", "0")
                        } catch (e: Exception) {
                            loadingState.value = false
                            withContext(Dispatchers.Main) {
                                Toast.makeText(context, getString(R.string.error_occurred_try_again_later), Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        loadingState.value = false
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, response.body()?.reason.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    loadingState.value = false
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, getString(R.string.please_try_after_some_time), Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (_: Exception) {
                loadingState.value = false
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, getString(R.string.error_occurred_try_again_later), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Tags the recharge source as a profile donation before AddMoneyNavigator builds the add-money
     * intent, so the tag is set before that screen starts.
     */
    private fun trackDonation(amount: Int) {
        AnalyticsLogger.setRechargeSource("TELDETRA_PROFILE_DONATION")
        startActivity(AddMoneyNavigator.createAddMoneyIntent(this))
    }

    /**
     * Registers the handlers the base activity invokes. onActivityLaunched and onActivityResult
     * both replace the whole task with a chat screen, and onRefresh resends the last chat or call
     * request. onCreate calls this only after the details fields are set, and onRefresh reads
     * those fields.
     */
    private fun setupCallbacks() {
        setBaseActivityCallbacks(object : BaseActivityCallbacks {

            // Clears the task so back does not return here. "from" is the Int 2 here but the
            // String "createToken" in onActivityResult, so the receiver must read it with the
            // matching type.
            override fun onActivityLaunched(consultantId: Long, consultant: UniversalTeldetraListModel, sendTap: Boolean) {
                val i = Intent(this@TeldetraProfileActivity, ChatAstrologerlistActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                i.putExtra("from", 2)
                // Carries the consultant id, where onActivityResult sends the chat order's own id
                // and chatorder_id.
                i.putExtra("id", consultantId)
                startActivity(i)
                finish()
            }

            override fun onActivityResult(chatOrderInfo: ChatOrderInfo, consultant: UniversalTeldetraListModel, sendTap: Boolean) {
                // A chatOrderId below 1 opens the teldetra list. Any positive id opens the chat
                // window for that order.
                val i = if (chatOrderInfo.chatOrderId < 1) {
                    Intent(this@TeldetraProfileActivity, ChatAstrologerlistActivity::class.java)
                } else {
                    Intent(this@TeldetraProfileActivity, UserTeldetraChatWindowActivity::class.java)
                }
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                i.putExtra("from", "createToken")
                // Example: chatOrderId 0 opens ChatAstrologerlistActivity with chatorder_id 0,
                // while chatOrderId 42 opens UserTeldetraChatWindowActivity with chatorder_id 42.
                // Both receive the same extras.
                i.putExtra("id", chatOrderInfo.id)
                i.putExtra("chatorder_id", chatOrderInfo.chatOrderId)
                startActivity(i)
                finish()
            }

            // Rebuilds the request from the current fields instead of reusing the earlier model,
            // so a deep-link profile that loaded after the first request is picked up. The bodies
            // match canChat and canCall, except that lastCallType is not written again and no
            // button-click event is logged.
            override fun onRefresh() {
                when (lastCallType) {
                    AppConstants.SERVICE_CHAT -> {
                        when {
                            // Home chat path. The price is passed as netPriceInCurrency with no
                            // 0.0 fallback, unlike the call branch below.
                            isFromHome == true -> {
                                val userCanChatModel = UserCanChatModel(
                                    AppConstants.SERVICE_CHAT,
                                    userId,
                                    -1,
                                    null,
                                    null,
                                    null,
                                    userTimeZone,
                                    deviceId,
                                    teldetraDetails.netPriceInCurrency,
                                    AppConstants.QUEUE_TOKEN_PROFILE,
                                    teldetraDetails.consultantData ?: "",
                                    false,
                                    null,
                                    null,
                                    false,
                                    null,
                                    null,
                                    "",
                                    null
                                )
                                userCanChatModel.teldetraListModel = teldetraDetails.toModel()
                                userCanChatModel.callEnded = false
                                // A false canChat marks the request disconnected. When it is true,
                                // disconnected keeps whatever value the constructor gave it.
                                if (canChat == false) {
                                    userCanChatModel.disconnected = true
                                }
                                applyUserCanChatModel(userCanChatModel)
                            }

                            else -> {
                                // On a deep link, price and bio come from viewModel.teldetra,
                                // falling back to 0.0 and "". Otherwise they come from the list
                                // model.
                                val userCanChatModel = UserCanChatModel(
                                    AppConstants.SERVICE_CHAT,
                                    userId,
                                    -1,
                                    null,
                                    null,
                                    null,
                                    userTimeZone,
                                    deviceId,
                                    if (isFromDeepLink) viewModel.teldetra?.netPriceInCurrency ?: 0.0 else universalTeldetraDetails.price.toDouble(),
                                    AppConstants.QUEUE_TOKEN_PROFILE,
                                    if (isFromDeepLink) viewModel.teldetra?.longBio ?: "" else universalTeldetraDetails.consultantData,
                                    false,
                                    null,
                                    null,
                                    false,
                                    null,
                                    null,
                                    "",
                                    null
                                )
                                userCanChatModel.teldetraListModel = if (isFromDeepLink) {
                                    // If the deep-link profile has not loaded yet, an empty
                                    // UniversalTeldetraListModel is sent.
                                    viewModel.teldetra?.let { AstrologerDataMapper.toListModel(it) } ?: UniversalTeldetraListModel()
                                } else {
                                    universalTeldetraDetails
                                }
                                userCanChatModel.callEnded = false
                                if (canChat == false) {
                                    userCanChatModel.disconnected = true
                                }
                                applyUserCanChatModel(userCanChatModel)
                            }
                        }
                    }

                    // Same fields as the chat branch, but the service type is SERVICE_CALL and the
                    // fifteenth constructor argument is true.
                    AppConstants.SERVICE_CALL -> {
                        when {
                            isFromHome == true -> {
                                val userCanChatModel = UserCanChatModel(
                                    AppConstants.SERVICE_CALL,
                                    userId,
                                    -1,
                                    null,
                                    null,
                                    null,
                                    userTimeZone,
                                    deviceId,
                                    teldetraDetails.netPriceInCurrency ?: 0.0,
                                    AppConstants.QUEUE_TOKEN_PROFILE,
                                    teldetraDetails.consultantData ?: "",
                                    false,
                                    null,
                                    null,
                                    true,
                                    null,
                                    null,
                                    "",
                                    null
                                )
                                userCanChatModel.teldetraListModel = teldetraDetails.toModel()
                                userCanChatModel.callEnded = false
                                if (canChat == false) {
                                    userCanChatModel.disconnected = true
                                }
                                applyUserCanChatModel(userCanChatModel)
                            }
                            else -> {
                                // Uses the same deep-link fallbacks as the chat branch: price 0.0
                                // and an empty bio until viewModel.teldetra has loaded.
                                val userCanChatModel = UserCanChatModel(
                                    AppConstants.SERVICE_CALL,
                                    userId,
                                    -1,
                                    null,
                                    null,
                                    null,
                                    userTimeZone,
                                    deviceId,
                                    if (isFromDeepLink) viewModel.teldetra?.netPriceInCurrency ?: 0.0 else universalTeldetraDetails.price.toDouble(),
                                    AppConstants.QUEUE_TOKEN_PROFILE,
                                    if (isFromDeepLink) viewModel.teldetra?.longBio ?: "" else universalTeldetraDetails.consultantData,
                                    false,
                                    null,
                                    null,
                                    true,
                                    null,
                                    null,
                                    "",
                                    null
                                )
                                // Sends an empty list model when the deep-link profile has not
                                // loaded yet, as the chat branch does.
                                userCanChatModel.teldetraListModel = if (isFromDeepLink) {
                                    viewModel.teldetra?.let { AstrologerDataMapper.toListModel(it) } ?: UniversalTeldetraListModel()
                                } else {
                                    universalTeldetraDetails
                                }
                                userCanChatModel.callEnded = false
                                if (canChat == false) {
                                    userCanChatModel.disconnected = true
                                }
                                applyUserCanChatModel(userCanChatModel)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Sends plain text to a chooser: the localized share string formatted with the name, then a
     * space, then shareMessage. The name here is the onShare argument, which shadows the
     * teldetraName field.
     */
    private fun sharePsychicProfile(teldetraName: String, shareMessage: String) {
        AnalyticsEvents.trackTeldetraProfileClick(source, teldetraId.toString(), "share_profile")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Stellara")
            putExtra(Intent.EXTRA_TEXT, getString(R.string.share_teldetra_text, teldetraName) + " " + shareMessage)
        }
        startActivity(Intent.createChooser(intent, "Share via"))
    }

    /**
     * Builds a call request from whichever details the entry path filled. lastCallType is set
     * after requesting, so onRefresh replays a call.
     */
    fun canCall() {
        // Home entry. Price falls back to 0.0 and bio to empty when the Teldetra fields are null.
        if (isFromHome == true) {
            val userCanChatModel = UserCanChatModel(
                AppConstants.SERVICE_CALL,
                userId,
                -1,
                null,
                null,
                null,
                userTimeZone,
                deviceId,
                teldetraDetails.netPriceInCurrency ?: 0.0,
                AppConstants.QUEUE_TOKEN_PROFILE,
                teldetraDetails.consultantData ?: "",
                false,
                null,
                null,
                true,
                null,
                null,
                "",
                null
            )
            userCanChatModel.teldetraListModel = teldetraDetails.toModel()
            userCanChatModel.callEnded = false
            if (canChat == false) {
                userCanChatModel.disconnected = true
            }
            applyUserCanChatModel(userCanChatModel)
            lastCallType = AppConstants.SERVICE_CALL
        } else {
            // List or deep-link entry. Example: opened from a list with price 150, the request
            // carries 150.0 and the list model itself. Opened by a deep link before the profile
            // loads, it carries 0.0, an empty bio and an empty UniversalTeldetraListModel.
            val userCanChatModel = UserCanChatModel(
                AppConstants.SERVICE_CALL,
                userId,
                -1,
                null,
                null,
                null,
                userTimeZone,
                deviceId,
                if (isFromDeepLink) viewModel.teldetra?.netPriceInCurrency ?: 0.0 else universalTeldetraDetails.price.toDouble(),
                AppConstants.QUEUE_TOKEN_PROFILE,
                if (isFromDeepLink) viewModel.teldetra?.longBio ?: "" else universalTeldetraDetails.consultantData,
                false,
                null,
                null,
                true,
                null,
                null,
                "",
                null
            )
            userCanChatModel.teldetraListModel = if (isFromDeepLink) {
                viewModel.teldetra?.let { AstrologerDataMapper.toListModel(it) } ?: UniversalTeldetraListModel()
            } else {
                universalTeldetraDetails
            }
            // callEnded is reset to false on each new request.
            userCanChatModel.callEnded = false
            if (canChat == false) {
                userCanChatModel.disconnected = true
            }
            applyUserCanChatModel(userCanChatModel)
            lastCallType = AppConstants.SERVICE_CALL
        }
        // The click is logged after the request is applied, on every entry path.
        AnalyticsEvents.trackChatCallButtonClick(
            "call",
            teldetraId.toString(),
            "teldetra_profile"
        )
    }

    /**
     * Chat counterpart of canCall. It builds a SERVICE_CHAT request from the entry path's details,
     * hands it to applyUserCanChatModel and records lastCallType so onRefresh can repeat it. The
     * fifteenth constructor argument is false here, where canCall passes true. Inside, canChat ==
     * false reads the Boolean field, not this function.
     */
    fun canChat() {
        if (isFromHome == true) {
            val userCanChatModel = UserCanChatModel(
                AppConstants.SERVICE_CHAT,
                userId,
                -1,
                null,
                null,
                null,
                userTimeZone,
                deviceId,
                teldetraDetails.netPriceInCurrency,
                AppConstants.QUEUE_TOKEN_PROFILE,
                teldetraDetails.consultantData ?: "",
                false,
                null,
                null,
                false,
                null,
                null,
                "",
                null
            )
            userCanChatModel.teldetraListModel = teldetraDetails.toModel()
            userCanChatModel.callEnded = false
            if (canChat == false) {
                userCanChatModel.disconnected = true
            }
            applyUserCanChatModel(userCanChatModel)
            // lastCallType is written only after applyUserCanChatModel returns. If that call
            // throws, onRefresh keeps the previous type.
            lastCallType = AppConstants.SERVICE_CHAT
        } else {
            val userCanChatModel = UserCanChatModel(
                AppConstants.SERVICE_CHAT,
                userId,
                -1,
                null,
                null,
                null,
                userTimeZone,
                deviceId,
                if (isFromDeepLink) viewModel.teldetra?.netPriceInCurrency ?: 0.0 else universalTeldetraDetails.price.toDouble(),
                AppConstants.QUEUE_TOKEN_PROFILE,
                if (isFromDeepLink) viewModel.teldetra?.longBio ?: "" else universalTeldetraDetails.consultantData,
                false,
                null,
                null,
                false,
                null,
                null,
                "",
                null
            )
            userCanChatModel.teldetraListModel = if (isFromDeepLink) {
                viewModel.teldetra?.let { AstrologerDataMapper.toListModel(it) } ?: UniversalTeldetraListModel()
            } else {
                universalTeldetraDetails
            }
            userCanChatModel.callEnded = false
            if (canChat == false) {
                userCanChatModel.disconnected = true
            }
            applyUserCanChatModel(userCanChatModel)
            lastCallType = AppConstants.SERVICE_CHAT
        }
        AnalyticsEvents.trackChatCallButtonClick(
            "chat",
            teldetraId.toString(),
            "teldetra_profile"
        )
    }

    /**
     * Reloads the teldetra list for the teldetraId field, passing the screen's reload flag.
     * loadProfile makes the same request with reload fixed at true.
     */
    fun refreshProfile(reload: Boolean) {
        viewModel.loadTeldetraList(teldetraId, 20, serviceIdString, reload, userId, true)
    }

    /**
     * When opened from a live activity or a deep link, back starts the teldetra list and finishes
     * this activity, and super.onBackPressed still runs afterwards. In every other case only the
     * default back handling applies.
     */
    override fun onBackPressed() {
        if (fromLiveActivity || isFromDeepLink) {
            val i = Intent(this@TeldetraProfileActivity, ChatAstrologerlistActivity::class.java)
            startActivity(i)
            finish()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val window = window
        setupWindow(window, this, false)
        userId = sharedPrefs.getLong("id", -1L)
        // A missing id reads as -1L and sends the user to AuthActivity. finishAffinity also
        // finishes the activities below this one in the task, and the zero transition turns off
        // the switch animation.
        if (userId == -1L) {
            val intent = Intent(this, AuthActivity::class.java)
            startActivity(intent)
            finishAffinity()
            overridePendingTransition(0, 0)
            // Returning here skips the rest of setup, including the callbacks and the content
            // view.
            return
        }
        // Example: with no serviceId extra, the string holds SERVICE_CHAT's value as text.
        serviceIdString = intent.getIntExtra("serviceId", AppConstants.SERVICE_CHAT).toString()
        isFromHome = intent.getBooleanExtra("isFromHome", false)
        source = intent.getStringExtra("source").orEmpty()
        // Unset language and time zone stay -1 and empty and are sent in that form.
        languageId = sharedPrefs.getLong("language_id", -1L)
        userTimeZone = sharedPrefs.getString("user_time_zone", "") ?: ""
        isReconnecting = false
        hardwareId = sharedPrefs.getString("hard_wareid", " ") ?: ""
        deviceId = Utilities.getAppVersionName(this)
        businessId = AppConstants.SESSION_TYPE_DEFAULT
        appId = AppConstants.SESSION_MODE_DEFAULT
        checkFromLiveActivity()
        userName = sharedPrefs.getString("user_name", "") ?: ""
        userPic = sharedPrefs.getString("user_pic", "") ?: ""

        try {

            // Handle deep link
            val data = intent.data
            // A URI with a non-empty last segment takes precedence over the extras, so on that
            // path neither details field is set.
            if (data != null && !data.lastPathSegment.isNullOrEmpty()) {
                isFromDeepLink = true
                // Only the pricing request starts on this path. loadProfile is not called, so
                // block status, reviews and the other requests are not started here.
                handleDeepLink(data.lastPathSegment.toString())
            } else {
                if (isFromHome == true) {
                    // A missing or wrongly typed extra makes this cast throw, and the catch below
                    // handles it.
                    teldetraDetails = intent.getSerializableExtra("teldetra_details") as Teldetra
                    // A null id becomes 0, which then reaches loadProfile and analytics.
                    teldetraId = teldetraDetails.id ?: 0
                    teldetraName = teldetraDetails.alternateFirstname ?: ""
                    // For example, a null isPoSo gives canChat false, so every later request from
                    // this screen is marked disconnected.
                    canChat = teldetraDetails.isPoSo ?: false
                } else {
                    universalTeldetraDetails = intent.getSerializableExtra("teldetra_details") as UniversalTeldetraListModel
                    teldetraId = universalTeldetraDetails.consultantId ?: 0
                    teldetraName = universalTeldetraDetails.name ?: ""
                    canChat = universalTeldetraDetails.poSo ?: false
                }
                loadProfile(teldetraId)
            }

        } catch (e: Exception) {
            // On failure the exception is printed and reported to Crashlytics, a toast is shown,
            // and onCreate returns before the callbacks or any content view are set.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(this, "Something went wrong !!", Toast.LENGTH_SHORT).show()
            return
        }

        // Set up callbacks and compose content
        setupCallbacks()

        setContentView(R.layout.activity_teldetra_profile)
        // Every action on the screen comes back into this activity's methods through the lambdas
        // passed below.
        findViewById<ComposeView>(R.id.composeView).setContent {
            // Collection pauses below the STARTED lifecycle state and resumes with the latest
            // value.
            val teldetraDetailsState = viewModel.teldetraDataFlow.collectAsStateWithLifecycle()
            // Captures teldetraName at first composition. Later changes to the field do not
            // reach the screen.
            val teldetraNameState = remember { mutableStateOf(teldetraName) }
            // Keyed on the result, so the effect reruns once for each distinct state. An equal
            // result emitted again does not retrigger it or log again.
            LaunchedEffect(teldetraDetailsState.value) {
                when (teldetraDetailsState.value) {
                    is ApiResult.Success -> {
                        loadingState.value = false
                        AnalyticsEvents.trackTeldetraProfileClick(source, teldetraId.toString(), "astro_loaded")
                    }

                    is ApiResult.Failure -> {
                        loadingState.value = false
                        AnalyticsEvents.trackTeldetraProfileClick(source, teldetraId.toString(), "astro_error")
                    }

                    is ApiResult.Loading -> {
                        loadingState.value = true
                        AnalyticsEvents.trackTeldetraProfileClick(source, teldetraId.toString(), "astro_loading")
                    }
                }
            }
            // teldetraIdProfile receives userId narrowed to Int. The teldetra id goes in
            // teldetraIdProfileLong.
            TeldetraProfileScreen(
                teldetraVM = viewModel,
                onChat = { canChat() },
                onCall = { canCall() },
                teldetraIdProfile = userId.toInt(),
                teldetraIdProfileLong = teldetraId,
                languageIdProfile = languageId,
                deviceIdProfile = deviceId,
                businessIdProfile = businessId,
                appIdProfile = appId,
                userIdProfile = userId,
                teldetraNameProfile = teldetraNameState.value,
                context = this,
                onDonate = { amount ->
                    trackDonation(amount)
                    AnalyticsEvents.trackTeldetraProfileClick(source, teldetraId.toString(), "recharge")
                },
                onSendGift = { context, gift -> sendGift(context, gift) },
                serviceIdProfileString = serviceIdString,
                onBackClick =  { onBackPressed() },
                onReload = { reload -> refreshProfile(reload) },
                onShare = { name, url -> sharePsychicProfile(name, url) },
                sourceProfile = source
            )

            // Composed after the profile screen, so it is drawn over it while loadingState is
            // true.
            circularLoadingScreen(
                isLoading = loadingState.value,
                overlayColor = Color.Black.copy(alpha = 0.6f),
                backgroundTransparentColor = colorResource(R.color.status_bar_purple)
            )
        }
    }

    /**
     * Requests review page 0 each time the activity resumes. On the extra-based paths, the first
     * resume repeats the call that loadProfile already made.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchReviewPage(userId = userId, pageSize = "0", pageNo = "0")
    }

    /**
     * firstTime gates only the profile request (loadPricing). Every other request runs on each call.
     */
    fun loadProfile(id: Long, firstTime: Boolean = true) {
        if (firstTime) {
            viewModel.loadPricing(
                id,
                languageId,
                userId,
                userTimeZone,
                isReconnecting,
                hardwareId,
                deviceId,
                serviceIdString,
                businessId,
                appId,
                canChat
            )
        }
        // The requests below all use the id passed in, not the teldetraId field.
        viewModel.loadBlockStatus(id, languageId)
        // First page of 10 reviews, offset "0".
        viewModel.loadReviews(id, 10, "0", appId, businessId)
        // Event detail is requested with the user id rather than the teldetra id, with the literal
        // "-1" as the last argument.
        viewModel.loadEventDetail(userId, appId, businessId, "-1")
        viewModel.fetchReviewPage(
            userId = userId,
            pageSize = "0",
            pageNo = "0"
        )
        // checkPaidUser and reportTeldetra take both ids: the teldetra id from the parameter and
        // the user id from the field.
        viewModel.checkPaidUser(userId, id)
        viewModel.reportTeldetra(id, userId, businessId, appId, "CONSULTANT", deviceId)
        // The same request refreshProfile makes, but with reload fixed at true and the id
        // parameter in place of the field.
        viewModel.loadTeldetraList(id, 20, serviceIdString, true, userId, true)
        // Passes isFromInit true. This call in loadProfile is the only use of
        // requestTeldetraStatus.
        requestTeldetraStatus(
            isFromInit = true,
            viewModel,
            teldetraId = id,
            serviceId = serviceIdString,
            userId = userId
        )
    }

    /**
     * When called from onCreate, teldetraId is still -1, so the path segment is passed alongside
     * it.
     */
    fun handleDeepLink(lastSegment: String) {
        // Only the pricing request runs for a deep link. The segment is the extra last argument,
        // which the loadProfile call omits.
        viewModel.loadPricing(
            teldetraId,
            languageId,
            userId,
            userTimeZone,
            isReconnecting,
            hardwareId,
            deviceId,
            serviceIdString,
            businessId,
            appId,
            canChat,
            lastSegment
        )
    }

    /**
     * Forwards to fetchCallStatus with 20 and "0" fixed and the other arguments passed through.
     */
    private fun requestTeldetraStatus(isFromInit: Boolean, viewModel: TeldetraProfileViewModel, teldetraId: Long, serviceId: String, userId: Long){
        viewModel.fetchCallStatus(teldetraId, 20, "0", serviceId, isFromInit, userId)
    }

    fun checkFromLiveActivity() {
        // hasExtra is true whatever the extra holds, so even a false Boolean extra sets
        // fromLiveActivity true.
        if (intent.hasExtra("fromLiveActivity")) {
            fromLiveActivity = intent.hasExtra("fromLiveActivity")
        }
    }
}
