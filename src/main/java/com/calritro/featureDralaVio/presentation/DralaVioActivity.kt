/*
 * Hosts the daily streak Compose screen. Users with no stored id are sent to AuthActivity instead.
 * The screen decides at start whether leaving should reopen the chat list and reports a
 * ScreenViewed source. Back presses go to the view model, and the view model's effects are then
 * turned into navigation, opening the wallet or a toast.
 */
package com.calritro.featureDralaVio.presentation

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.calritro.authPackage.AuthActivity
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.featureDralaVio.presentation.viewmodel.DralaVioViewModel
import com.calritro.utils.AddMoneyNavigator
import com.calritro.utils.AnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DralaVioActivity : Hilt_DralaVioActivity() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private val viewModel: DralaVioViewModel by viewModels()
    private var returnsToChat = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The -1 default marks a missing id. The return skips all later setup, including
        // setContent and the view model intents.
        if (sharedPreferences.getLong("id", -1L) == -1L) {
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
            return
        }

        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        // Opened outside the usual back stack: leaving goes to the chat list instead of just finishing.
        val data = intent?.data
        val deepLinkFlag = intent?.getBooleanExtra("isFromDeepLink", false) ?: false
        // A task-root screen always returns to chat. Otherwise a deep-link flag or a URI with a
        // last path segment, for example ".../x", sets it. A plain launch from inside the app just
        // finishes.
        returnsToChat = if (!isTaskRoot) {
            deepLinkFlag || (data != null && !data.lastPathSegment.isNullOrEmpty())
        } else {
            true
        }

        setContent { DralaVioScreen(viewModel) }

        // The notification extra wins. Because a task-root launch also sets returnsToChat, such a
        // launch without that extra reports "deeplink".
        val source = when {
            intent?.getBooleanExtra("is_from_notification", false) == true -> "notification"
            returnsToChat -> "deeplink"
            else -> "home"
        }
        viewModel.onIntent(DralaVioIntent.ScreenViewed(source))

        // Replaces the default back handling. The activity leaves only when the view model emits a
        // navigation effect.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.onIntent(DralaVioIntent.BackPressedIntent)
        }

        collectEffects()
    }

    private fun collectEffects() {
        lifecycleScope.launch {
            viewModel.effects.collectLatest { effect ->
                when (effect) {
                    is DralaVioEffect.NavigateBackEffect -> navigateBack()
                    is DralaVioEffect.FinishEffect -> navigateBack()
                    is DralaVioEffect.OpenWalletEffect -> openWallet()
                    is DralaVioEffect.ShowError -> {
                        Toast.makeText(this@DralaVioActivity, effect.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private fun navigateBack() {
        if (returnsToChat) {
            startActivity(
                Intent(this, ChatAstrologerlistActivity::class.java)
                    .putExtra("navigation", "navigation"),
            )
            // Clears this activity and those below it with the same affinity, so the chat list is
            // left on screen.
            finishAffinity()
        } else {
            finish()
        }
    }

    private fun openWallet() {
        AnalyticsLogger.setRechargeSource("WB_DAILY_STREAK")
        startActivity(
            AddMoneyNavigator.createAddMoneyIntent(this).apply {
                putExtra("source", "daily_grace_wallet_pill")
            },
        )
    }
}
