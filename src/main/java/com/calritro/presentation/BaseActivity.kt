package com.calritro.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.viewmodel.CanChatState
import app.chat.viewmodel.ChatFlowViewModel
import app.teldetra.model.CanChatApiCallModel
import app.teldetra.model.UserCanChatModel
import com.beldatix.calritro.R
import com.calritro.data.repository.BaseActivityCallbacks
import com.calritro.data.repository.CanChatRepositoryImpl
import com.calritro.data.repository.IntakeRepositoryImpl
import com.calritro.data.repository.KundliRepositoryImpl
import com.calritro.data.repository.TeldetraDetailRepositoryImpl
import com.calritro.data.usecase.CanChatUseCase
import com.calritro.data.usecase.CreateSessionTokenUseCase
import com.calritro.activities.intake.IntakePaidActivity
import com.calritro.chatModule.ChatIntakeFormActivity
import com.calritro.utils.AppConstants

/**
 * Base of the screens that start a consultation: it runs the shared chat flow (can-chat check,
 * waitlist, intake form) for a [UserCanChatModel] and reports the outcome through the
 * [BaseActivityCallbacks] that the screen sets. It also hands the system back press to a listener.
 */
open class BaseActivity : com.calritro.controller.BaseActivity() {

    /** Called instead of the default back handling while a listener is set. */
    interface OnUserBackPressedListener {
        fun onUserBackPressed()
    }

    private var onUserBackPressedListener: OnUserBackPressedListener? = null
    private var baseActivityCallbacks: BaseActivityCallbacks? = null
    private var pendingModel: UserCanChatModel? = null

    private val chatFlowViewModel: ChatFlowViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val canChatRepository = CanChatRepositoryImpl()
                val intakeRepository = IntakeRepositoryImpl()
                return ChatFlowViewModel(
                    CanChatUseCase(canChatRepository),
                    KundliRepositoryImpl(),
                    intakeRepository,
                    canChatRepository,
                    TeldetraDetailRepositoryImpl(),
                    CreateSessionTokenUseCase(intakeRepository)
                ) as T
            }
        })[ChatFlowViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val listener = onUserBackPressedListener
                if (listener != null) {
                    listener.onUserBackPressed()
                } else {
                    // No listener: fall back to the default handling (finish).
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
        chatFlowViewModel.canChatLiveData.observe(this, Observer { onCanChatState(it.first, it.second) })
    }

    /**
     * Edge-to-edge window of the screens built on this base: transparent system bars, with dark
     * status-bar icons over the light screens and light ones over a messaging screen.
     */
    fun setupWindow(window: Window, context: Context, isMessagingFragment: Boolean) {
        window.statusBarColor = ContextCompat.getColor(context, android.R.color.transparent)
        window.navigationBarColor = ContextCompat.getColor(context, android.R.color.transparent)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isMessagingFragment
    }

    fun setOnUserBackPressedListener(listener: OnUserBackPressedListener?) {
        onUserBackPressedListener = listener
    }

    fun setBaseActivityCallbacks(callbacks: BaseActivityCallbacks?) {
        baseActivityCallbacks = callbacks
    }

    /** Sets the callbacks and lets the screen go on with its request at once. */
    fun parseTeldetraDetailsAndProceed(callbacks: BaseActivityCallbacks) {
        setBaseActivityCallbacks(callbacks)
        callbacks.onRefresh()
    }

    /**
     * Starts the chat or call flow for the given request: the backend first decides whether the
     * user may consult this teldetra now (balance, status, waitlist), then its intake form opens.
     */
    fun applyUserCanChatModel(model: UserCanChatModel) {
        pendingModel = model
        val consultant = model.teldetraListModel
        val status = if (model.isCall) consultant.callStatus else consultant.chatStatus
        val prefs = getSharedPreferences("userdetail", MODE_PRIVATE)
        chatFlowViewModel.requestCanChat(
            CanChatApiCallModel(
                model.userId,
                consultant.consultantId,
                model.isCall,
                model.afterPo ?: false,
                APP_ID,
                BUSINESS_ID,
                model.appVersionUser,
                model.tz,
                model.fixedSessionId,
                null,
                true,
                model.sharedReferralId,
                API_VERSION,
                model.selectedCategoryID,
                model.isConnectAgainFlow,
                model.isVideoCall,
                model.isVoip,
                false,
                prefs.getString("language_code", null),
                status
            )
        )
    }

    private fun onCanChatState(state: CanChatState, data: Any?) {
        val model = pendingModel ?: return
        when (state) {
            CanChatState.SUCCESS_CHECK_WAITLIST -> openIntakeForm(model)
            CanChatState.FAIL_LOW_BALANCE -> {
                pendingModel = null
                showQuickRecharge(model.offerValue, model.teldetraListModel)
            }
            CanChatState.FAIL_WAITLIST_ALREADY_JOINED -> {
                pendingModel = null
                baseActivityCallbacks?.onActivityLaunched(
                    model.teldetraListModel.consultantId, model.teldetraListModel, !model.isCall
                )
            }
            else -> {
                pendingModel = null
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A chat or a call starts from its intake form (a call's as the home list opens it), which
     * saves the birth details and makes the order with the form's id.
     */
    private fun openIntakeForm(model: UserCanChatModel) {
        pendingModel = null
        val form = if (model.isCall) IntakePaidActivity::class.java else ChatIntakeFormActivity::class.java
        val intent = Intent(this, form)
            .putExtra("teldetra_details", model.teldetraListModel)
            .putExtra("isChatIntake", !model.isCall)
            .putExtra("isWaitListJoined", false)
            .putExtra("source", model.source)
            .putExtra("consultantListData", model.consultantListData ?: "")
        startActivity(intent)
    }

    companion object {
        private const val APP_ID = AppConstants.APP_ID
        private const val BUSINESS_ID = AppConstants.BUSINESS_ID
        // The can-chat version the chat screens also send ("apiVersion=2").
        private const val API_VERSION = 2
    }
}
