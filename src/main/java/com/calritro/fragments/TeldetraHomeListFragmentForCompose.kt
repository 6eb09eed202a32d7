/*
 * Hosts a Compose home screen of teldetra inside an inflated layout and connects it to a view
 * model that loads teldetra lists, banners, a paywall offer and moon-phase data. onAttach requires
 * the host activity to implement ChatSetUpFragment, and most chat actions (adding an order,
 * loading state, wallet, list refresh) are passed on to that host instead of being handled here.
 * onCreateView reads user values from shared preferences. This must happen before the view model
 * is first touched, because its factory needs sharedPrefs and every fetch reads userId, timezone
 * and appVersionUser. The composable starts the first fetch and shows the paywall bottom sheet
 * while FeatureFlags.INSTANCE is disabled. It also hands over lambdas that start other activities
 * or build chat orders, and onResume repeats the teldetra search with forceRefresh set.
 */
package com.calritro.fragments

import analytics3.AnalyticsEvents
import analytics3.AnalyticsEvents2
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import chat.ChatOrderInfo
import com.beldatix.calritro.R
import com.google.gson.Gson
import com.calritro.activities.GlobalSearchActvity
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.chatModule.UserTeldetraChatWindowActivity
import com.calritro.controller.ApiEndPointInterface
import com.calritro.controller.AppController
import com.calritro.data.api.KundliService
import com.calritro.data.api.ListService
import com.calritro.data.repository.BaseActivityCallbacks
import com.calritro.featureTeldetraBasedOnCategory.ui.TeldetraListBasedOnCategory
import com.calritro.featureDralaVio.presentation.DralaVioActivity
import com.calritro.featurechatlist.data.LumusHomePageDesignConfigDomain
import com.calritro.featureinsights.data.model.PaywallOffer
import com.calritro.featureinsights.ui.InsightsPaywallContent
import com.calritro.featuremoonphase.presentation.MoonPhaseActivity
import com.calritro.models.Consultant
import com.calritro.presentation.viewmodel.AstrologersHomeListViewModel
import com.calritro.ticket.ChatTicketListActivity
import com.calritro.utils.AddMoneyNavigator
import com.calritro.utils.AppConstants
import com.calritro.utils.ProfileDesignRouter
import com.calritro.utils.Utilities
import app.teldetra.model.Teldetra
import app.teldetra.model.UserCanChatModel
import app.assistant.AstrologersHomeListViewModelFactory
import flags.FeatureFlags
import homescreen.showHomeScreenWithDrawer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.calritro.utils.AnalyticsLogger
import app.teldetra.toModel
import app.moonphase.repository.MoonPhaseRepositoryImpl
import app.network2.ApiClient
import app.insights.PayWallRepositoryImpl
import app.teldetra.repository.TeldetraRepositoryImpl
import network.ApiResult

/**
 * Can only be attached to an activity that implements ChatSetUpFragment; any other host makes
 * onAttach throw.
 */
@OptIn(ExperimentalMaterial3Api::class)
class TeldetraHomeListFragmentForCompose : Fragment() {
    private lateinit var sharedPrefs: SharedPreferences
    private var chatSetUpListener: ChatSetUpFragment? = null
    /**
     * Actions the host activity supplies. Every helper below calls it through chatSetUpListener
     * with a safe call, so once onDetach clears the listener those helpers do nothing.
     */
    interface ChatSetUpFragment {
        fun setLoading(isLoad: Boolean)
        fun hideLoader()
        fun updateWallet(wallet: Double, tickets: Long)
        fun openChatOrder(chatOrderId: Long)
        fun addChatOrder(chatOrder: UserCanChatModel)
        fun refreshChatList()
        fun showChatWallet()
    }
    /**
     * Assigned only by createCallbacks, which replaces the whole object on each call.
     */
    private var callbacks: BaseActivityCallbacks? = null
    /**
     * Lazy, so createViewModel first runs when requireViewModel is read. onCreateView assigns
     * sharedPrefs before any such read, and reading it earlier would throw because sharedPrefs is
     * lateinit and the factory needs it.
     */
    private val viewModelLazy = lazy { createViewModel() }

    private val requireViewModel: AstrologersHomeListViewModel
        get() = viewModelLazy.value
    private var lastRefreshTime: Long = -1
    /**
     * -1 stands for unset; onCreateView falls back to -1 when the preference key is missing.
     */
    private var languageId: Long = -1
    private var userId: Long = -1
    private lateinit var timezone: String
    private lateinit var hardwareId: String
    /**
     * Assigned in onCreateView only inside the context check, yet fetchAstrologers,
     * startChatWithTeldetra and onRefresh all read it.
     */
    private lateinit var appVersionUser: String
    private var categoryId: Int = -1
    private var serviceId: Int = -1
    /**
     * Starts at -1, and in this class only startChatWithTeldetra assigns it.
     */
    private var pendingChatOrderId: Int = -1
    private var pageSize : Int = 4
    private lateinit var userPic: String
    private lateinit var userName: String
    /**
     * Holds the latest offer from a Success payWall state. The bottom sheet renders only while
     * this is non-null, and the view-tracking LaunchedEffect is keyed on it.
     */
    private var paywallOffer: PaywallOffer? = null
    private fun addChatOrderToListener(chatOrder: UserCanChatModel) {
        chatSetUpListener?.addChatOrder(chatOrder)
    }
    private fun setChatLoading(isLoading: Boolean) {
        chatSetUpListener?.setLoading(isLoading)
    }
    /**
     * Issues three view-model loads in order: teldetra search, home banners, then list plus
     * experiments. With forceRefresh false (the first LaunchedEffect) the lists are reset first.
     * With true (pull to refresh) the current lists stay, and the flag is passed to every request
     * that takes it.
     */
    private fun fetchAstrologers(forceRefresh: Boolean) {
        if (!forceRefresh) {
            requireViewModel.resetLists()
        }

        // onResume repeats this same search with forceRefresh true.
        requireViewModel.searchAstrologers(userId, "1000", "0", forceRefresh)

        // Keyed by userId and serviceId, and onCreateView sets serviceId to
        // AppConstants.DEFAULT_SERVICE_ID.
        requireViewModel.loadHomeBanners(userId, serviceId)

        // Fetch chat teldetra list
        requireViewModel.loadAstrologersAndExperiments(
            serviceId,
            categoryId,
            1L,
            timezone,
            userId,
            0,
            1000,
            appVersionUser,
            4L,
            false,
            false,
            false,
            1L,
            false,
            hardwareId,
            "",
            false,
            false,
            true,
            "0",
            null,
            forceRefresh,
            "CHAT_TO_LIST"
        )
    }
    /**
     * Opens TeldetraListBasedOnCategory, passing the category id under the key "groupId". The
     * config object can only be an extra because its type is accepted by an Intent.putExtra
     * overload.
     */
    private fun launchCategoryIntent(categoryId: Int, heading: String, lumusHomePageDesignConfigDomain: LumusHomePageDesignConfigDomain, walletBalanceString: String) {
        val intent = Intent(requireContext(), TeldetraListBasedOnCategory::class.java).apply {
            putExtra("groupId", categoryId)
            putExtra("heading", heading)
            putExtra("lumusHomePageConfig", lumusHomePageDesignConfigDomain)
            putExtra("walletBalanceString", walletBalanceString)
        }
        startActivity(intent)
    }
    /**
     * Asks the host to hide its loader.
     */
    private fun hideChatSetUp() {
        chatSetUpListener?.hideLoader()
    }
    private fun startDralaVio() {
        val intent = Intent(requireContext(), DralaVioActivity::class.java)
        startActivity(intent)
    }
    private fun showChatWallet() {
        chatSetUpListener?.showChatWallet()
    }
    /**
     * Both the source and the entryPoint extras are "banner", because this is only reached from
     * the banner lambda.
     */
    private fun startMoonPhase() {
        val intent = Intent(requireContext(), MoonPhaseActivity::class.java).apply {
            putExtra("source", "banner")
            putExtra("entryPoint", "banner")
        }
        startActivity(intent)
    }
    private fun notifyWalletUpdate(walletBalance: Double, userId: Long) {
        chatSetUpListener?.updateWallet(walletBalance, userId)
    }
    /**
     * The intent comes from ProfileDesignRouter, and the way the teldetra is attached depends on
     * which design the router picked.
     */
    private fun launchTeldetraProfile(teldetraDetails: Teldetra) {
        val intent = ProfileDesignRouter.createProfileIntent(requireContext())
        // The router decides which profile design the intent targets
        val designType = intent.getStringExtra("PROFILE_DESIGN_TYPE")
        // When the router returns neither design type, no teldetra_details extra is added. The
        // remaining extras are still set.
        if (designType == "NEW_DESIGN") {
            // The new design receives the Teldetra object unchanged.
            intent.putExtra("teldetra_details", teldetraDetails)
        } else if (designType == "OLD_DESIGN") {
            // The old design receives the model converted with toModel instead.
            intent.putExtra("teldetra_details", teldetraDetails.toModel())
        }
        intent.putExtra("serviceId", AppConstants.SERVICE_ID_CHAT)
        intent.putExtra("isFromHome", true)
        intent.putExtra("source", "home")
        // The profile view is tracked before the activity starts, with the id sent as a string.
        AnalyticsEvents.trackTeldetraProfileView("home", teldetraDetails.id.toString())
        startActivity(intent)
    }

    /**
     * fromBanner picks both analytics labels. true gives recharge source
     * "CHAT_WITH_TELDETRA_BANNER" and extra "chat_tab_toolbar_money_display". false gives "WB_HP"
     * and "Wallet_recharge_button". The recharge source is set before the add-money screen starts.
     */
    private fun launchWallet(fromBanner : Boolean) {
        if(fromBanner){
            AnalyticsLogger.setRechargeSource("CHAT_WITH_TELDETRA_BANNER")
        }else{
            AnalyticsLogger.setRechargeSource("WB_HP")
        }
        val addMoneyIntent = AddMoneyNavigator.createAddMoneyIntent(requireContext()).apply {
            putExtra("source", if (fromBanner) "chat_tab_toolbar_money_display" else "Wallet_recharge_button")
        }
        startActivity(addMoneyIntent)
    }
    private fun launchGlobalSearch() {
        val intent = Intent(requireContext(), GlobalSearchActvity::class.java)
        startActivity(intent)
    }
    private fun launchChatTickets() {
        startActivity(Intent(requireContext(), ChatTicketListActivity::class.java))
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so the ticket list does not return to this screen on back.
        requireActivity().finishAffinity()
    }
    /**
     * Serializes the offer as analytics metadata; if Gson throws, an empty string is sent instead.
     */
    private fun toJsonString(offer: PaywallOffer?): String {
        return try {
            Gson().toJson(offer)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Pull-to-refresh path: it refetches without resetting lists. It then ticks the chat list only
     * when the host is a ChatAstrologerlistActivity; any other host skips that step.
     */
    private fun launchChatTeldetraList() {
        fetchAstrologers(true)
        (activity as? ChatAstrologerlistActivity)?.showChatTeldetraListTick()
    }
    /**
     * Example: logDailyInsight(1, "click", "close_button") logs {type=click, variation=1,
     * source=close_button}. The "view" call passes no closeMethod, so it has no source key.
     */
    private fun logDailyInsight(variantId: Int, eventType: String, closeMethod: String? = null) {
        val params = hashMapOf<String, Any>(
            "type" to eventType,
            "variation" to variantId
        )
        if (closeMethod != null) {
            params["source"] = closeMethod
        }
        AnalyticsLogger.logEventWithMap("daily_insight_subscription", params)
    }

    /**
     * Each call replaces callbacks. onChatRetry rebuilds the order from the teldetra captured
     * here, not from the one that was last started.
     */
    private fun createCallbacks(teldetraDetails: Teldetra) {
        callbacks = object : BaseActivityCallbacks {
            // Restarts ChatAstrologerlistActivity as the root of a cleared task with
            // from="createToken" and the consultant id, then finishes the current host.
            override fun onActivityLaunched(consultantId: Long, consultant: Consultant, sendTap: Boolean) {
                val activity = Intent(requireContext(), ChatAstrologerlistActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes the existing activities in the task,
                // so the started activity becomes its only root.
                activity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.putExtra("from", "createToken")
                activity.putExtra("id", consultantId)
                startActivity(activity)
                requireActivity().finish()
            }

            override fun onActivityResult(
                chatOrderInfo: ChatOrderInfo,
                consultant: Consultant,
                sendTap: Boolean
            ) {
                // The target depends on chatOrderId. A value below 1, such as 0 or -1, opens the
                // list; a value such as 57 opens UserTeldetraChatWindowActivity for that order.
                val intent =
                    if (chatOrderInfo.chatOrderId < 1) {
                        Intent(activity, ChatAstrologerlistActivity::class.java)
                    } else {
                        Intent(activity, UserTeldetraChatWindowActivity::class.java)
                    }
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Here "from" is an Int (2), while onActivityLaunched puts a String, so the
                // receiving activity must read it with the type matching the path that started it.
                intent.putExtra("from", 2)
                intent.putExtra("id", chatOrderInfo.id)
                intent.putExtra("chatorder_id", chatOrderInfo.chatOrderId)
                startActivity(intent)
                // Uses the nullable activity, so nothing is finished if the fragment is no longer
                // attached. onActivityLaunched uses requireActivity, which throws in that case.
                activity
                    ?.finish()
            }

            override fun onRefresh() {
                // pendingChatOrderId holds a service id, not an order id. startChatWithTeldetra
                // sets it to SERVICE_ID_CHAT. When it matches neither constant, a retry sends
                // nothing to the listener.
                if (pendingChatOrderId == AppConstants.SERVICE_ID_CHAT) {
                    val chatOrder =
                        UserCanChatModel(
                            AppConstants.SERVICE_ID_CHAT,
                            userId,
                            -1L,
                            null,
                            null,
                            null,
                            timezone,
                            appVersionUser,
                            teldetraDetails.netPriceInCurrency,
                            AppConstants.QUEUE_TOKEN_PROFILE,
                            teldetraDetails.consultantData,
                            false,
                            null,
                            null,
                            false,
                            null,
                            null,
                            "",
                            null
                        )
                    chatOrder.teldetraListModel = teldetraDetails.toModel()
                    chatOrder.callEnded = false
                    // Set unconditionally here, while startChatWithTeldetra leaves it unset for
                    // isPoSo teldetra.
                    chatOrder.disconnected = true
                    addChatOrderToListener(chatOrder)
                } else if (pendingChatOrderId == AppConstants.SERVICE_ID_CALL) {
                    // Builds the same order as the chat branch, except for SERVICE_ID_CALL and a
                    // fifteenth constructor argument of true.
                    val chatOrder =
                        UserCanChatModel(
                            AppConstants.SERVICE_ID_CALL,
                            userId,
                            -1L,
                            null,
                            null,
                            null,
                            timezone,
                            appVersionUser,
                            teldetraDetails.netPriceInCurrency,
                            AppConstants.QUEUE_TOKEN_PROFILE,
                            teldetraDetails.consultantData,
                            false,
                            null,
                            null,
                            true,
                            null,
                            null,
                            "",
                            null
                        )
                    chatOrder.teldetraListModel = teldetraDetails.toModel()
                    chatOrder.callEnded = false
                    chatOrder.disconnected = true
                    addChatOrderToListener(chatOrder)
                }
            }
        }
    }
    /**
     * Shows a centered dialog from the suport_dailog layout. It is 80% of the screen width, wraps
     * its height, has a transparent background and takes its heading from the
     * "show_support_screen" preference (empty when absent). With no context it shows nothing.
     */
    private fun showSupportScreen() {
        if (context != null) {
            val dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.suport_dailog)
            val window = dialog.window
            val wlp: WindowManager.LayoutParams = window!!.attributes
            wlp.gravity = Gravity.CENTER
            // Clears only the FLAG_BLUR_BEHIND bit with and-inv, keeping every other window flag.
            wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = wlp
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            val lp = WindowManager.LayoutParams()
            // For example, a 1080 px wide screen gives a dialog width of 864 px.
            val width = (resources.displayMetrics.widthPixels * 0.80).toInt()
            // Copies the current attributes first, so only width and height change and the
            // centered gravity set above is kept.
            lp.copyFrom(dialog.window!!.attributes)
            lp.width = width
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = lp
            val tvHeading = dialog.findViewById<TextView>(R.id.tvHeading)
            val buttonok = dialog.findViewById<TextView>(R.id.buttonok)
            tvHeading.text = sharedPrefs.getString("show_support_screen", "")
            // The OK button simply dismisses the dialog.
            buttonok.setOnClickListener { clickedView -> dismissDialog(dialog, clickedView) }
            dialog.show()
        }
    }


    private fun dismissDialog(dialog: Dialog, clickedView: View?) {
        dialog.dismiss()
    }
    /**
     * Asks the host to open the given chat order.
     */
    private fun notifyChatOrder(chatOrderId: Long) {
        chatSetUpListener?.openChatOrder(chatOrderId)
    }
    private fun notifyChatListRefresh() {
        chatSetUpListener?.refreshChatList()
    }
    /**
     * Builds the repositories from ApiClient services and the Retrofit instances. Each `!!` throws
     * if a service is null. The ViewModelProvider is scoped to this fragment, so a recreated
     * fragment gets back the same view model from its store.
     */
    private fun createViewModel(): AstrologersHomeListViewModel {
        val teldetraListService = ApiClient.teldetraListService
        val mainApiService = ApiClient.mainService
        val subscriptionApiService = ApiClient.subscriptionService
        val teldetraRepository = TeldetraRepositoryImpl(teldetraListService!!, mainApiService!!)
        val payWallRepository = PayWallRepositoryImpl(subscriptionApiService!!)
        val kundliService: KundliService =
            ApiEndPointInterface.kundliRetrofit.create(KundliService::class.java)!!
        val listService: ListService =
            ApiEndPointInterface.listRetrofit.create(ListService::class.java)!!
        val moonPhaseRepository = MoonPhaseRepositoryImpl(kundliService, listService)
        val viewModelFactory = AstrologersHomeListViewModelFactory(
            teldetraRepository,
            payWallRepository,
            sharedPrefs,
            moonPhaseRepository
        )
        return ViewModelProvider(this, viewModelFactory).get(AstrologersHomeListViewModel::class.java)

    }
    /**
     * Public entry point that builds a chat order for the chosen teldetra, hands it to the host
     * and records SERVICE_ID_CHAT so that a later onRefresh retry rebuilds a chat order. The
     * recharge source is set first so a top-up started from this flow is labelled
     * "START_NOW_LIST_CHAT".
     */
    fun startChatWithTeldetra(teldetraDetails: Teldetra) {
        AnalyticsLogger.setRechargeSource("START_NOW_LIST_CHAT")
        val chatOrder =
            UserCanChatModel(
                AppConstants.SERVICE_ID_CHAT,
                userId,
                -1L,
                null,
                null,
                null,
                timezone,
                appVersionUser,
                teldetraDetails.netPriceInCurrency,
                AppConstants.QUEUE_TOKEN_PROFILE,
                teldetraDetails.consultantData,
                false,
                null,
                null,
                false,
                null,
                null,
                "",
                null
            )
        chatOrder.teldetraListModel = teldetraDetails.toModel()
        chatOrder.callEnded = false
        // For isPoSo teldetra, disconnected keeps whatever value the model gives it by default.
        if (!teldetraDetails.isPoSo) {
            chatOrder.disconnected = true
        }
        addChatOrderToListener(chatOrder)
        // Assigned after the order is handed over, so the callbacks see it on any later retry.
        pendingChatOrderId = AppConstants.SERVICE_ID_CHAT
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast on attach, instead of letting every forwarded chat action silently do
        // nothing.
        if (context is ChatSetUpFragment) {
            chatSetUpListener = context
        } else {
            throw RuntimeException(
                context.toString() + " must implement FragmentDataListener"
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false and returned as the fragment's root view.
        var view= inflater.inflate(R.layout.fragment_teldetra_home_list_for_compose, container, false)
        // Read in onCreateView, so each recreation of the view reloads the user's values from
        // preferences.
        sharedPrefs = AppController.getSharedPrefs()
        languageId = sharedPrefs.getLong("language_id", -1L)
        userId = sharedPrefs.getLong("id", -1L)
        timezone = sharedPrefs.getString("user_time_zone", "") ?: ""
        hardwareId = sharedPrefs.getString("hard_wareid", " ") ?: ""
        if (context != null) {
            appVersionUser = Utilities.getAppVersionName(requireContext())
        }
        // Category and service come from constants, not from arguments or preferences.
        categoryId = AppConstants.DEFAULT_CATEGORY_ID
        serviceId = AppConstants.DEFAULT_SERVICE_ID
        userName =sharedPrefs.getString("user_name", "") ?: ""
        userPic = sharedPrefs.getString("user_pic", "") ?: ""

        view.findViewById<ComposeView>(R.id.compose_view).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which ties it
            // to the fragment's view rather than to the fragment itself.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val isRefreshing = remember { mutableStateOf(false) }
                val pullToRefreshState = rememberPullToRefreshState()
                val coroutineScope : CoroutineScope = rememberCoroutineScope()
                // collectAsStateWithLifecycle collects only while the lifecycle is at least
                // STARTED.
                val listState by requireViewModel.payWall.collectAsStateWithLifecycle()

                // Keyed on Unit, so it runs once each time this content enters composition. It
                // fetches paywall configs with the "skuTypeInsights" preference, defaulting to
                // "DAILY_INSIGHTS_LUMUS", and then does a resetting fetch of the teldetra.
                LaunchedEffect(Unit) {
                    requireViewModel.fetchPayWallConfigs(userId, serviceId, sharedPrefs.getString("skuTypeInsights","DAILY_INSIGHTS_LUMUS")?:"", "HOME_SCREEN")
                    fetchAstrologers(false)
                }

                var showPaywall by remember { mutableStateOf(false) }
                var isShortButton by remember { mutableStateOf(false) }
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

                // Handle Paywall Logic
                if (!FeatureFlags.INSTANCE.isEnabled()) {
                    // Only a Success state is used, with its data cast to PaywallOffer?; loading,
                    // error or null data leave the sheet hidden.
                    if (listState is ApiResult.Success<*>) {
                        ((listState as ApiResult.Success<*>).data as PaywallOffer?)?.let { offer ->
                            paywallOffer = offer
                            if (offer.isEnabled) {
                                // Variation 1 gives the short button; any other variation gives
                                // false.
                                isShortButton = (offer.content.variation == 1)
                                showPaywall = true
                                logDailyInsight(offer.content.variation, "view")
                                FeatureFlags.INSTANCE.setEnabled(true)
                            }
                        }
                    }
                }
                if (showPaywall) {
                    // Keyed on paywallOffer, so the popup view is tracked once while the sheet
                    // shows and again only if the offer object changes.
                    LaunchedEffect(paywallOffer) {
                        AnalyticsEvents2.trackPaymentSuccessPopupView(
                            "home",
                            type = "insights_paywall"
                        )
                    }
                }
                if (showPaywall) {
                    // The sheet renders only when showPaywall is true and an offer has been
                    // stored.
                    paywallOffer?.let { offer ->
                        ModalBottomSheet(
                            onDismissRequest = {
                                showPaywall = false
                                logDailyInsight(if (isShortButton) 1 else 2, "click", "close_button")

                                AnalyticsEvents.trackBottomSheetClick(action = "dismiss", source = "home", featureName = "insights_paywall", metaData = toJsonString(offer))
                            },
                            sheetState = sheetState,
                            sheetMaxWidth = Dp.Unspecified,
                            scrimColor = ComposeColor.Black.copy(alpha = 0.32f),
                            dragHandle = null
                        ){
                            // onDismiss mirrors the sheet's onDismissRequest. The logged variation
                            // comes from isShortButton, so an offer with variation 3 is logged as
                            // 2 on close.
                            InsightsPaywallContent(
                                offer = offer,
                                source = "home",
                                onDismiss = {
                                    showPaywall = false
                                    logDailyInsight(if (isShortButton) 1 else 2, "click", "close_button")

                                    AnalyticsEvents.trackBottomSheetClick(action = "dismiss", source = "home", featureName = "insights_paywall", metaData = toJsonString(offer))
                                },
                                isShortButton = isShortButton
                            )
                        }
                    }
                }
                // Actual list view
                PullToRefreshBox(
                    isRefreshing = isRefreshing.value,
                    onRefresh = {
                        coroutineScope.launch {
                            isRefreshing.value = false
                        }
                        try {
                            // Runs the refetch synchronously; any exception is printed, and the
                            // finally block resets isRefreshing so the indicator does not keep
                            // spinning.
                            launchChatTeldetraList()
                        }catch (e: Exception){
                            e.printStackTrace()
                        }finally {
                            isRefreshing.value = false
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    state = pullToRefreshState,
                    indicator = {
                        PullToRefreshDefaults.Indicator(
                            state = pullToRefreshState,
                            isRefreshing = isRefreshing.value,
                            modifier = Modifier.align(Alignment.TopCenter)
                        )
                    }
                ) {
                    // The lambdas are positional, so reordering them would wire the screen's
                    // actions to the wrong handlers; the first one is a no-op.
                    showHomeScreenWithDrawer(
                        requireViewModel,
                        { },
                        sharedPrefs,
                        { launchGlobalSearch() },
                        { launchChatTickets() },
                        { fromBanner -> launchWallet(fromBanner) },
                        { groupId, heading, lumusHomePageConfig, walletBalanceString ->
                            launchCategoryIntent(groupId, heading, lumusHomePageConfig, walletBalanceString)
                        },
                        { teldetraDetails -> launchTeldetraProfile(teldetraDetails) },
                        { teldetraDetails -> startChatWithTeldetra(teldetraDetails) },
                        { teldetraDetails -> createCallbacks(teldetraDetails) },
                        { chatOrderId -> notifyChatOrder(chatOrderId) },
                        { notifyChatListRefresh() },
                        { hideChatSetUp() },
                        { showChatWallet() },
                        { showSupportScreen() },
                        { isLoading -> setChatLoading(isLoading) },
                        { startMoonPhase() },
                        { startDralaVio() }
                    )
                }


            }
        }
        // Waits for the first non-null weekPhaseJson and tracks one banner view with it. This runs
        // on the fragment's lifecycleScope, and each onCreateView call launches another such wait.
        lifecycleScope.launch {
            val homeEvent = requireViewModel.weekPhaseJson.filterNotNull().first()
            AnalyticsEvents2.trackBannerView("home", homeEvent, "")
        }

        return view
    }

    override fun onDetach() {
        super.onDetach()
        // After this, the forwarding helpers do nothing until the fragment is attached again.
        chatSetUpListener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, as well as the search started by
        // fetchAstrologers.
        requireViewModel.searchAstrologers(userId, "1000", "0", true)
    }
}
