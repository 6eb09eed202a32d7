/*
 * Shows a two-column grid of teldetras for one category group, taken from the view model's
 * viewAllAstrologers state, under a toolbar with back, sort, search and wallet actions. onCreate
 * copies intent extras and shared preferences into the activity's fields and then composes
 * AllTeldetraList. On its first composition AllTeldetraList requests the popularity sort, and each
 * later choice in the sort sheet calls applySortOrder with the same fields. The screen redraws for
 * the Loading, Success and Failure results. Each card sends profile, chat and consult taps back to
 * activity methods that start screens or build UserCanChatModel orders. The serviceId field links
 * createConsultOrder, which sets it, to the onRefresh callback of startChatWithTeldetra, which
 * reads it.
 */
package com.calritro.featureTeldetraBasedOnCategory.ui

import androidx.compose.foundation.layout.systemBarsPadding

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.beldatix.calritro.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.activities.GlobalSearchActvity
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.chatModule.UserTeldetraChatWindowActivity
import com.calritro.data.repository.BaseActivityCallbacks
import com.calritro.featureProfile.utils.ShimmerProvider
import com.calritro.featurechatlist.data.LumusHomePageDesignConfigDomain
import com.calritro.models.Consultant
import com.calritro.presentation.viewmodel.AstrologersHomeListViewModel
import com.calritro.utils.AddMoneyNavigator
import com.calritro.utils.AppConstants
import com.calritro.utils.ProfileDesignRouter
import com.calritro.utils.Utilities
import analytics3.AnalyticsEvents
import analytics3.trackLazyRowImpressions
import app.teldetra.model.Teldetra
import app.teldetra.model.UserCanChatModel
import chat.ChatOrderInfo
import dagger.hilt.android.AndroidEntryPoint
import designsystem.AstrologerCard
import designsystem.PoppinsBoldText
import designsystem.TopToolbarHeader
import designsystem.defaultAnimationState
import ui.components.responsiveDp
import mapper.toUniversalAstrologerListModel
import network.ApiResult
import com.calritro.utils.AnalyticsLogger
import app.home.model.SortOption
import app.home.model.SortType
import app.home.model.ViewAllTeldetraData
import javax.inject.Inject
import android.annotation.SuppressLint
import android.app.Activity
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.ui.draw.clip
import ui.components.AppText
import ui.components.noRippleClickable
import ui.components.scaledSp

/**
 * Hilt activity that holds the request and order parameters as fields. The lateinit fields
 * timezone, hardwareId and appVersionUser are first set in onCreate, so applySortOrder and the
 * order builders must not run before that point, or reading them throws.
 */
@AndroidEntryPoint
class TeldetraListBasedOnCategory : Hilt_TeldetraListBasedOnCategory() {

    /**
     * Chooses which branch of onRefresh builds the chat order. It keeps its value for the life of
     * the activity once createConsultOrder sets it.
     */
    private var serviceId: Int = -1
    private var languageId: Long = -1
    /**
     * Read from the "id" preference in onCreate, and -1 when that key is missing. It is passed to
     * every page request and chat order.
     */
    private var userId: Long = -1
    /**
     * Set to DEFAULT_PAGE_OFFSET in onCreate and sent unchanged with every sort request, so each
     * sort reloads the same page.
     */
    private var pageOffset: Int = -1
    private var categoryType: Int = -1
    /**
     * Holds the group id as text before onCreate clears group 6. Impression analytics therefore
     * still report "6" while the list request sends a null group.
     */
    private var groupIdText: String?=null
    private var userName: String? = null
    private var userPic: String? = null
    /**
     * onCreate overwrites this with the "heading" extra, which may be null. The toolbar then uses
     * the string resource and the sort analytics send "".
     */
    private var heading: String? = "Astrologers"
    private lateinit var appVersionUser: String
    /**
     * The "groupId" extra, 0 when absent and null for group 6. It is the last argument of every
     * page request.
     */
    private var groupId: Int? = null
    private lateinit var timezone: String
    private lateinit var hardwareId: String
    /**
     * The default instance stays when the extra is missing or reading it throws. Its version picks
     * the header design and the status-bar icon colour.
     */
    private var lumusHomePageConfig: LumusHomePageDesignConfigDomain = LumusHomePageDesignConfigDomain()
    /**
     * Wallet text from the intent, "" when absent, shown in the toolbar once the first page has
     * loaded.
     */
    private var walletBalance: String = ""

    /**
     * Injected by Hilt during super.onCreate, so onCreate reads it only after that call.
     */
    @Inject lateinit var sharedPrefs: SharedPreferences

    val viewModel: AstrologersHomeListViewModel by viewModels()

    /**
     * Builds the profile intent, adds the model in the form the router's design expects, logs a
     * profile view for the teldetra id, then starts the screen. This activity stays open.
     */
    internal fun openTeldetraProfile(model: Teldetra) {

        val intent = ProfileDesignRouter.createProfileIntent(this)
        // The router's intent carries the design type. Any value other than the two below sends no
        // teldetra_details extra.
        val designType = intent.getStringExtra("PROFILE_DESIGN_TYPE")

        // The profile screen expects a different model depending on its design
        if (designType == "NEW_DESIGN") {
            intent.putExtra("teldetra_details", model)
        } else if (designType == "OLD_DESIGN") {
            intent.putExtra("teldetra_details", model.toUniversalAstrologerListModel())
        }

        // The profile always gets the paid chat service type here, whatever the activity's
        // serviceId field holds.
        intent.putExtra("serviceId", AppConstants.CHAT_SERVICE_TYPE)
        intent.putExtra("isFromHome", true)
        intent.putExtra("source", "view_all_consultant_list")

        AnalyticsEvents.trackTeldetraProfileView(
            "view_all_consultant_list",
            model.id.toString()
        )

        startActivity(intent)
    }

    /**
     * Runs the shared teldetra check and acts on its outcome. It jumps to an existing chat
     * order, opens the chat for a new token, or builds a new order.
     */
    internal fun startChatWithTeldetra(model: Teldetra) {
        // parseTeldetraDetailsAndProceed decides which of the three callbacks below runs. Each
        // branch that opens a chat screen clears the task and finishes this activity, so Back does
        // not return to the list.
        parseTeldetraDetailsAndProceed(object : BaseActivityCallbacks {
            override fun onActivityLaunched(
                consultantId: Long, consultant: Consultant,
                sendTap: Boolean
            ) {
                // Opens the chat list for the consultant id, with the integer marker 2 as "from".
                val intent = Intent(this@TeldetraListBasedOnCategory, ChatAstrologerlistActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK removes every activity in the current task
                    // before the chat list starts.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("from",2)
                    putExtra("id",consultantId)
                }
                startActivity(intent)
                finish()
            }

            override fun onActivityResult(
                chatOrderInfo: ChatOrderInfo,
                consultant: Consultant,
                sendTap: Boolean
            ) {
                // An existing chat order opens the chat window, otherwise the chat list
                if (chatOrderInfo.chatOrderId >= 1) {
                    // For example, chatOrderId 12 opens the chat window for that order, while 0 or
                    // a negative value sends the same extras to the chat list.
                    val intent = Intent(this@TeldetraListBasedOnCategory, UserTeldetraChatWindowActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra("from", "createToken")
                        putExtra("id", chatOrderInfo.id)
                        putExtra("chatorder_id", chatOrderInfo.chatOrderId)
                    }
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this@TeldetraListBasedOnCategory, ChatAstrologerlistActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra("from", "createToken")
                        putExtra("id", chatOrderInfo.id)
                        putExtra("chatorder_id", chatOrderInfo.chatOrderId)
                    }
                    startActivity(intent)
                    finish()
                }
            }

            // Builds a new order when no existing chat applies. The two branches pass the same
            // arguments except the service type and the fifteenth constructor argument, which is
            // false for paid and true for free.
            override fun onRefresh() {

                // serviceId starts at -1 and only createConsultOrder sets it, so any value other
                // than the free chat type requests a paid chat token.
                if (serviceId != AppConstants.FREE_CHAT_SERVICE_TYPE) {
                    // Paid chat order, the same as the one createConsultOrder builds.
                    val order = UserCanChatModel(
                        AppConstants.CHAT_SERVICE_TYPE,
                        userId,
                        -1L,
                        null,
                        null,
                        null,
                        timezone,
                        appVersionUser,
                        model.price,
                        AppConstants.QUEUE_TOKEN_PROFILE,
                        model.consultantData,
                        false,
                        null,
                        null,
                        false,
                        null,
                        null,
                        "",
                        null
                    ).apply {
                        // Converted the same way as the OLD_DESIGN profile extra.
                        teldetraListModel = model.toUniversalAstrologerListModel()
                        callEnded = false
                        // An offline teldetra gets a queue token instead of a direct chat.
                        if (!model.status.isOnline) disconnected = true
                    }
                    // The finished order goes to applyUserCanChatModel, and the activity stays
                    // open here.
                    applyUserCanChatModel(order)
                } else if (serviceId == AppConstants.FREE_CHAT_SERVICE_TYPE) {
                    // Free chat order, reached only when serviceId equals FREE_CHAT_SERVICE_TYPE.
                    val order = UserCanChatModel(
                        AppConstants.FREE_CHAT_SERVICE_TYPE,
                        userId,
                        -1L,
                        null,
                        null,
                        null,
                        timezone,
                        appVersionUser,
                        model.price,
                        AppConstants.QUEUE_TOKEN_PROFILE,
                        model.consultantData,
                        false,
                        null,
                        null,
                        true,
                        null,
                        null,
                        "",
                        null
                    ).apply {
                        teldetraListModel = model.toUniversalAstrologerListModel()
                        callEnded = false
                        if (!model.status.isOnline) disconnected = true
                    }
                    applyUserCanChatModel(order)
                }

            }
        })
    }

    /**
     * Requests the list for one sort. Only isDesc and the four sortBy flags come from sortType,
     * and every other argument is a field set in onCreate or a fixed value. The result arrives
     * through viewModel.viewAllAstrologers, which the screen collects.
     */
    private fun applySortOrder(sortType: SortType) {
        viewModel.loadTeldetraPage(
            pageOffset,
            categoryType,
            1L,
            timezone,
            userId,
            0,
            1000,
            appVersionUser,
            4L,
            sortType.isDesc,
            sortType.sortByExperience,
            sortType.sortByPrice,
            1L,
            sortType.sortByRating,
            hardwareId,
            "",
            sortType.sortByOrder,
            false,
            true,
            "0",
            groupId
        )
    }

    /**
     * Always builds a paid chat order, then records the chat service type that the
     * onRefresh path checks.
     */
    internal fun createConsultOrder(model: Teldetra) {
        // Builds and applies a paid order for the tapped card and, unlike the chat path, runs no
        // teldetra check first.
        val order = UserCanChatModel(
            AppConstants.CHAT_SERVICE_TYPE,
            userId,
            -1L,
            null,
            null,
            null,
            timezone,
            appVersionUser,
            model.price,
            AppConstants.QUEUE_TOKEN_PROFILE,
            model.consultantData,
            false,
            null,
            null,
            false,
            null,
            null,
            "",
            null
        ).apply {
            teldetraListModel = model.toUniversalAstrologerListModel()
            callEnded = false
            if (!model.status.isOnline) disconnected = true
        }
        applyUserCanChatModel(order)
        // Set after the order is applied, so every later chat tap on this screen takes the paid
        // branch of onRefresh.
        serviceId = AppConstants.CHAT_SERVICE_TYPE
    }

    /**
     * Opens global search on top of this screen without finishing it.
     */
    fun openGlobalSearch() {
        val intent = Intent(this, GlobalSearchActvity::class.java)
        startActivity(intent)
    }

    /**
     * Sets the recharge source before the add-money intent is built. The intent also carries its
     * own "source" extra.
     */
    fun openWalletScreen() {
        AnalyticsLogger.setRechargeSource("WB_HP")
        val intent = AddMoneyNavigator.createAddMoneyIntent(this).apply {
            putExtra("source", "chat_tab_toolbar_money_display")
        }
        startActivity(intent)
    }

    /**
     * Draws the toolbar with either a shimmer, the grid or an error message, depending on the
     * latest list result. The sort sheet is drawn on top when open. The state below is remembered
     * here and handed by reference to the activity's sort helpers, which change it.
     */
    @Composable
    fun TeldetraListBasedOnCategoryScreen(
        viewModel: AstrologersHomeListViewModel,
        designVariant: Int,
        backdropColorCode: String,
        tintColorCode: String,
        onWalletClicked:()->Unit,
        walletBalanceString: String,
        walletButtonBackgroundColorCode:String
    ) {

        // Opened by showSortSheet and closed by dismissSortSheet or by a new sort choice.
        val showBottomSheet = remember { mutableStateOf(false) }
        val sortOptions = remember { mutableStateOf<List<SortOption>>(emptyList()) }
        // Stays false until the first Success, so the first loading header has no wallet icon.
        // Nothing resets it, so the icon stays during later reloads.
        var isWalletIconRequired by remember { mutableStateOf(false) }
        // Set to the first option only when nothing is selected yet. For example, options
        // [Popularity, Price] select Popularity on the first load, and later loads keep whatever
        // the user picked.
        val selectedSortOption = remember { mutableStateOf<SortOption?>(null) }
        val astrologersListState = viewModel.viewAllAstrologers.collectAsStateWithLifecycle()
        val gridState = rememberLazyGridState()

        // Runs again for each new result. Scrolling to item 0 makes a re-sorted list start at its
        // top.
        LaunchedEffect(astrologersListState.value) {
            val response = astrologersListState.value
            if (response is ApiResult.Success) {
                // A null body leaves sortOptions empty, so the sheet then shows no rows.
                val responseData = response.data as ViewAllTeldetraData?
                sortOptions.value = responseData?.sortFilterConfig?.sortOptions ?: emptyList()
                if (selectedSortOption.value == null) {
                    selectedSortOption.value = sortOptions.value.firstOrNull()
                }
                isWalletIconRequired = true
                gridState.scrollToItem(0)
            }
        }

        // Only one of the three branches is drawn at a time. The sort sheet below sits outside
        // this choice.
        when (val result = astrologersListState.value) {
            is ApiResult.Loading -> {


                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TopToolbarHeader(
                        screenTitle = heading ?: stringResource(R.string.astrologers_),
                        onBackClick = { finish() },
                        onSortClick = {
                            showSortSheet(showBottomSheet)
                        },
                        headerType = designVariant,
                        primaryThemeColorCode = backdropColorCode,
                        secondaryThemeColorCode = tintColorCode,
                        onSearchClick = { openGlobalSearch() },
                        walletBalance = walletBalanceString,
                        isWalletIconRequired = isWalletIconRequired,
                        walletIconHintColor = walletButtonBackgroundColorCode,
                        callback = { onWalletClicked() }
                    )
                    // Placeholder shimmer under the toolbar while a page loads.
                    ShimmerProvider(content = TeldetraListBasedOnCategoryComposables.lambda1)

                }
            }

            is ApiResult.Success -> {
                // A null body or list gives a null tempAstrologers, which leaves the grid empty
                // and logs no impressions.
                val viewAll = result.data as ViewAllTeldetraData?
                val tempAstrologers: List<Teldetra>? = viewAll?.astrologersHomeList?.astrologers

                Column(
                    modifier = Modifier.systemBarsPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TopToolbarHeader(
                        screenTitle = heading ?: stringResource(R.string.astrologers_),
                        onBackClick = { finish() },
                        onSortClick = { showSortSheet(showBottomSheet) },
                        headerType = designVariant,
                        primaryThemeColorCode = backdropColorCode,
                        secondaryThemeColorCode = tintColorCode,
                        onSearchClick = { openGlobalSearch() },
                        walletBalance = walletBalanceString,
                        isWalletIconRequired = isWalletIconRequired,
                        walletIconHintColor = walletButtonBackgroundColorCode,
                        callback = { onWalletClicked() }
                    )
                    // One responsive 10 value pads all four sides of the grid, and 8 separates
                    // cards in both directions.
                    val gridContentPadding = 10.responsiveDp()
                    val gridContentPaddingValues = PaddingValues(
                        horizontal = gridContentPadding,
                        vertical = gridContentPadding
                    )
                    val gridHorizontalSpacing = 8.responsiveDp()
                    val gridVerticalSpacing = 8.responsiveDp()
                    // Two fixed columns. The impression tracker reports visible indices, which
                    // logVisibleAstrologers maps back to tempAstrologers.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        state = gridState,
                        contentPadding = gridContentPaddingValues,
                        verticalArrangement = Arrangement.spacedBy(gridVerticalSpacing),
                        horizontalArrangement = Arrangement.spacedBy(gridHorizontalSpacing),
                        userScrollEnabled = true,
                        modifier = Modifier
                            .fillMaxSize()
                            .trackLazyRowImpressions(gridState) { visibleIndices ->
                                logVisibleAstrologers(
                                    tempAstrologers,
                                    this@TeldetraListBasedOnCategory,
                                    visibleIndices
                                )
                            }
                    ) {
                        buildTeldetraGrid(
                            astrologers = tempAstrologers,
                            parentActivity = this@TeldetraListBasedOnCategory,
                            gridScope = this
                        )
                    }
                }
            }

            is ApiResult.Failure -> {
                // Failure replaces the whole screen with a centred message, and no toolbar is
                // drawn in this state.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = defaultAnimationState()),
                    contentAlignment = Alignment.Center
                ) {
                    PoppinsBoldText(
                        text = stringResource(R.string.something_went_wrong),
                        color = R.color.color_471E60,
                        fontSize = 15,
                    )
                }
            }
        }


        // Uses the options from the last Success, so it is empty before any load. The
        // selectedOption argument picks the private overload below, not the public one.
        if (showBottomSheet.value) {
            val sortList = sortOptions.value
            SortFilterBottomSheet(
                options = sortList,
                selectedOption = selectedSortOption.value,
                onDismiss = { dismissSortSheet(showBottomSheet) },
                onApply = { newSort ->
                    onSortOptionChosen(selectedSortOption, showBottomSheet, newSort)
                }
            )
        }
    }

    /**
     * Tapping a row only marks it as pending. OK passes the pending option to onApply, and Cancel
     * or a swipe calls onDismiss. The sheet leaves composition when it closes, so each opening
     * starts again from selectedOption.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun SortFilterBottomSheet(
        options: List<SortOption>?,
        selectedOption: SortOption?,
        onDismiss: () -> Unit,
        onApply: (SortOption) -> Unit
    ) {
        // Opens fully, with no half-expanded step.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Remembered without a key, so a change to selectedOption while the sheet is open does not
        // move the pending choice.
        var pendingOption by remember { mutableStateOf(selectedOption) }
        var isContentVisible by remember { mutableStateOf(false) }
        // Shows the sheet content once the sheet enters composition
        LaunchedEffect(Unit) {
            isContentVisible = true
        }
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            containerColor = Color.Transparent,
            dragHandle = null
        ) {
            AnimatedVisibility(visible = isContentVisible) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(16.dp)
                ) {
                    // A null list shows only the two buttons. The pending row is drawn in bold.
                    options?.forEach { opt ->
                        Text(
                            text = opt.label,
                            fontWeight = if (opt == pendingOption) FontWeight.Bold else FontWeight.Normal,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { pendingOption = opt }
                                .padding(vertical = 12.dp)
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        TextButton(onClick = onDismiss) {
                            Text(stringResource(android.R.string.cancel))
                        }
                        // With nothing pending, for example before any load, OK does nothing.
                        Button(onClick = { pendingOption?.let(onApply) }) {
                            Text(stringResource(android.R.string.ok))
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the sheet and logs a "dismiss" click with the heading, or "" when it is null.
     */
    private fun dismissSortSheet(sheetVisible: MutableState<Boolean>) {
        sheetVisible.value = false
        AnalyticsEvents.trackSortFilterClick("dismiss", heading ?: "")
    }

    /**
     * Compares by id. For example, Popularity already selected and Popularity chosen shows a
     * toast, keeps the sheet open and sends no request. Price chosen stores it, requests the Price
     * sort and closes the sheet.
     */
    private fun onSortOptionChosen(
        selectedSort: MutableState<SortOption?>,
        sheetVisible: MutableState<Boolean>,
        chosen: SortOption
    ) {
        val chosenType = chosen.id
        if (chosenType == selectedSort.value?.id) {
                Toast.makeText(this, getString(R.string.already_selected), Toast.LENGTH_SHORT).show()
        } else {
            selectedSort.value = chosen
            // The option's id is the SortType passed to the page request.
            applySortOrder(chosen.id)
            sheetVisible.value = false
        }
        // Logged in both cases, with the label of the stored selection. On a repeat choice that is
        // the unchanged option.
        AnalyticsEvents.trackSortFilterClick("apply_button", heading ?: "", selectedSort.value?.label)
    }

    /**
     * Logs one card impression for each visible index that maps to an teldetra.
     */
    private fun logVisibleAstrologers(
        astrologers: List<Teldetra>?,
        parentActivity: TeldetraListBasedOnCategory,
        visibleIndices: List<Int>
    ) {
        // An index past the end of the list, for example after a shorter list arrives, is skipped
        // by getOrNull.
        for (index in visibleIndices) {
            if (astrologers != null) {
                val teldetra = astrologers.getOrNull(index)
                if (teldetra != null) {
                    // Positions are reported starting from 1
                    AnalyticsEvents.trackTeldetraCardView(
                        "chat_list",
                        (index + 1).toString(),
                        parentActivity.groupIdText,
                        teldetra.id.toString(),
                        "view_all_consultant_list"
                    )
                }
            }
        }
    }

    /**
     * Adds one card per teldetra. A null list adds nothing.
     */
    private fun buildTeldetraGrid(
        astrologers: List<Teldetra>?,
        parentActivity: TeldetraListBasedOnCategory,
        gridScope: LazyGridScope
    ) {
        if (astrologers != null) {
            // Keys are teldetra ids, so ids must be unique within one list because lazy grids
            // reject duplicate keys. The key also keeps a card's state with its teldetra when a
            // sort reorders the list.
            gridScope.items(
                count = astrologers.size,
                key = { index -> astrologers[index].id },
                contentType = { "teldetra_card" }
            ) { index ->
                TeldetraItem(
                    model = astrologers[index],
                    parentActivity = parentActivity
                )
            }
        }
    }

    /**
     * Binds one card to the three activity actions: profile opens the profile, chat runs the
     * teldetra check first, and consult builds a paid order directly.
     */
    @Composable
    private fun TeldetraItem(
        model: Teldetra,
        parentActivity: TeldetraListBasedOnCategory
    ) {
        AstrologerCard(
            teldetra = model,
            onProfileClick = { parentActivity.openTeldetraProfile(model) },
            onChatClick = { parentActivity.startChatWithTeldetra(model) },
            onConsultClick = { parentActivity.createConsultOrder(model) }
        )
    }

    /**
     * Opens the sheet and logs the sort icon tap with the heading, or "".
     */
    private fun showSortSheet(showBottomSheet: MutableState<Boolean>) {
        showBottomSheet.value = true
        AnalyticsEvents.trackSortFilterClick("sort_filter_icon",heading?:"")
    }

    /**
     * Order matters here: super.onCreate injects sharedPrefs, the fields are filled next, and only
     * then is content set, because composition starts the first request that reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.enableEdgeToEdge()
        // If reading an extra throws, the exception goes to Crashlytics and the default config
        // stays. A walletBalance already read is kept.
        try {
            walletBalance = intent.getStringExtra("walletBalanceString") ?: ""
            // API 33 and up use the typed lookup. Older versions use the deprecated one, and a
            // missing extra falls back to a default config.
            lumusHomePageConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "lumusHomePageConfig",
                    LumusHomePageDesignConfigDomain::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<LumusHomePageDesignConfigDomain>("lumusHomePageConfig")
            } ?: LumusHomePageDesignConfigDomain()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Content draws behind the system bars. For example, version 1 gives light status-bar
        // icons and version 2 gives dark ones.
        window.applyWindowCustomization(this, false, lumusHomePageConfig.version != 1)
        // 0 when the extra is absent, which is then sent as group 0.
        groupId = intent.getIntExtra("groupId", 0)
        groupIdText = groupId.toString()
        // Group 6 is requested without a group filter
        if (groupId==6) groupId = null
        heading = intent.getStringExtra("heading")
        // Preference values fall back to -1 or "" when a key is missing.
        languageId = sharedPrefs.getLong("language_id", -1)
        userId = sharedPrefs.getLong("id", -1)
        timezone = sharedPrefs.getString("user_time_zone", "") ?: ""
        hardwareId = sharedPrefs.getString("hard_wareid", " ") ?: ""
        appVersionUser = Utilities.getAppVersionName(this)
        categoryType = AppConstants.DEFAULT_CATEGORY_TYPE
        pageOffset = AppConstants.DEFAULT_PAGE_OFFSET
        userName = sharedPrefs.getString("user_name", "") ?: ""
        userPic = sharedPrefs.getString("user_pic", "") ?:""

        // The layout must contain a ComposeView with id composeView, which hosts the whole Compose
        // screen.
        setContentView(R.layout.activity_teldetra_profile)

        val composeView = findViewById<ComposeView>(R.id.composeView)
        composeView.setContent {

            // Runs once per composition of the content. Any exception is printed and does not stop
            // the screen.
            LaunchedEffect(key1 = Unit) {
                try {
                    this@TeldetraListBasedOnCategory.enableEdgeToEdge()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            AllTeldetraList()
        }
    }


    /**
     * Passes the sort straight to applySortOrder. AllTeldetraList calls it for the first request.
     */
    private fun applySortOrderFromSheet(sortType: SortType) {
        applySortOrder(sortType)
    }

    /**
     * Passed as onWalletClicked, so the toolbar wallet tap opens the add-money screen.
     */
    private fun openAddMoney() {
        openWalletScreen()
    }

    /**
     * Starts the first request and hands the config's version and colours to the screen. A
     * recreated activity composes again and so requests popularity again.
     */
    @SuppressLint("RestrictedApi")
    @Composable
    fun AllTeldetraList() {
        // Show the list sorted by popularity when the screen is first composed
        LaunchedEffect(Unit) {
            applySortOrderFromSheet(SortType.POPULARITY)
        }

        TeldetraListBasedOnCategoryScreen(
            viewModel = viewModel,
            designVariant = lumusHomePageConfig.version,
            backdropColorCode = lumusHomePageConfig.backdropColorCode,
            tintColorCode = lumusHomePageConfig.tintColorCode,
            onWalletClicked = ::openAddMoney,
            walletBalanceString = walletBalance,
            walletButtonBackgroundColorCode = lumusHomePageConfig.walletButtonBackgroundColorCode
        )
    }

    /**
     * Separate sheet design with a title, animated option rows and an apply button, all drawn by
     * SortOptionRow and SortFilterButton. They share the selectedOption state, which starts at
     * null on each opening, so onApply may receive null.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SortFilterBottomSheet(
        options: List<SortOption>,
        onDismiss: () -> Unit,
        onApply: (SortOption?) -> Unit
    ) {
        var showOptions by remember { mutableStateOf(false) }
        val selectedOption = remember { mutableStateOf<SortOption?>(null) }

        // Reveal the options after the sheet opens so their enter animations run
        LaunchedEffect(Unit) {
            showOptions = true
        }

        ModalBottomSheet(
            onDismissRequest = onDismiss,
            containerColor = Color.Transparent,
            dragHandle = null
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopCenter
            ) {
                // The 52 top padding leaves room above the white sheet for the 40 close circle,
                // which the Box places at the top centre over the gap.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 52.dp),
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    color = Color.White
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                    ) {
                        AppText(
                            text = stringResource(R.string.sort_filter_title),
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
                            color = Color(0xFF121212),
                            fontSize = scaledSp(14),
                            fontWeight = FontWeight.SemiBold
                        )

                        Divider(
                            thickness = 0.5.dp,
                            color = Color(0xFFE4E4E4)
                        )

                        options.forEachIndexed { index, option ->
                            // Each option slides in slightly after the previous one
                            val delay = index * 70
                            AnimatedVisibility(
                                visible = showOptions,
                                enter = fadeIn(tween(durationMillis = 300, delayMillis = delay)) +
                                        slideInVertically(tween(durationMillis = 300, delayMillis = delay)) { it / 4 }
                            ) {
                                with(SortOptionRow(option, selectedOption)) { SortOptionContent() }
                            }
                        }

                        AnimatedVisibility(
                            visible = showOptions,
                            enter = fadeIn(tween(durationMillis = 250, delayMillis = options.size * 50))
                        ) {
                            with(SortFilterButton(onApply, selectedOption)) { FilterButtonContent() }
                        }

                        // Keeps the button above the navigation bar, since the sheet's container
                        // is transparent.
                        Spacer(Modifier.navigationBarsPadding())
                    }
                }

                // Drawn after the Surface, so it sits on top. A tap dismisses the sheet with no
                // ripple.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF000000).copy(alpha = 0.33f), CircleShape)
                        .noRippleClickable { onDismiss() },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }

    companion object {
        // Reads and writes of the screen's remembered states, for the pieces of the screen
        // (sort rows, apply button, list updater) that are written outside this class.
        fun setSortFlagState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        /**
         * Each helper only reads or assigns the state's value, so composables that read that state
         * recompose.
         */
        fun setSortSheetVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setOptionsList(state: MutableState<List<SortOption>>, options: List<SortOption>) { state.value = options }
        fun getSortOptionState(state: MutableState<SortOption?>): SortOption? = state.value
        fun setSortOptionState(state: MutableState<SortOption?>, option: SortOption?) { state.value = option }
        fun getSelectedOptionState(state: MutableState<SortOption?>): SortOption? = state.value
        fun setSelectedOptionState(state: MutableState<SortOption?>, option: SortOption?) { state.value = option }
    }
}

/**
 * Lays the screen out edge to edge or not, and picks dark or light status-bar icons.
 */
private fun Window.applyWindowCustomization(activity: Activity, decorFitsSystemWindows: Boolean, lightStatusBars: Boolean) {
    // With false, the window draws behind the status and navigation bars, and the Success branch
    // adds its own systemBarsPadding.
    WindowCompat.setDecorFitsSystemWindows(this, decorFitsSystemWindows)
    WindowCompat.getInsetsController(this, activity.window.decorView).isAppearanceLightStatusBars = lightStatusBars
}
