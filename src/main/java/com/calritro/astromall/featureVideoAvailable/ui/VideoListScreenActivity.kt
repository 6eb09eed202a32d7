/*
 * Hosts one order's video screen: it reads the order id from the launch intent, asks the view
 * model to fetch that order's videos, and renders the Compose screen from the view model's UI and
 * popup state flows. Fullscreen playback comes back through onActivityResult, which unpacks the
 * position, playing flag and video key and hands them to listeners the composable registered.
 * Popup answers go to the view model with the order id. Error popup states appear as a toast
 * through showPopUp.
 */
package com.calritro.astromall.featureVideoAvailable.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.WindowCompat
import com.calritro.astromall.featureVideoAvailable.FullscreenResultHandler
import com.calritro.astromall.featureVideoAvailable.viewmodel.PopUpState
import com.calritro.astromall.featureVideoAvailable.viewmodel.VideoScreenViewModel
import com.calritro.presentation.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * VideoListScreenActivity — Hilt entry point.
 *
 * Hosts the [VideoStreamScreen] Compose UI for an order and forwards
 * [FullscreenVideoActivity] results to the registered listeners.
 */
@AndroidEntryPoint
class VideoListScreenActivity : Hilt_VideoListScreenActivity(), FullscreenResultHandler {

    private val viewModel: VideoScreenViewModel by viewModels()
    /**
     * Stays -1 until onCreate reads the extra. When the extra is absent the activity finishes
     * before any fetch, so onCreate never fetches with -1.
     */
    private var orderId: Long = -1L

    companion object {
        /**
         * FullscreenVideoActivity.launch passes this code to startActivityForResult, and
         * onActivityResult matches on it.
         */
        const val REQUEST_FULLSCREEN = 100
    }

    /**
     * Listeners registered by VideoStreamScreen's composable to receive
     * [FullscreenVideoActivity] results.
     */
    private val fullscreenResultListeners = mutableListOf<(Long, Boolean, String) -> Unit>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, non-OK results and null data are ignored. A fullscreen activity
        // that calls finish without setting a result reports RESULT_CANCELED and is dropped here.
        if (requestCode == REQUEST_FULLSCREEN && resultCode == Activity.RESULT_OK && data != null) {
            val position = data.getLongExtra(FullscreenVideoActivity.Companion.RESULT_POSITION, 0L)
            val isPlaying = data.getBooleanExtra(FullscreenVideoActivity.Companion.RESULT_IS_PLAYING, false)
            // Missing extras fall back to position 0, not playing and an empty key.
            val videoKey = data.getStringExtra(FullscreenVideoActivity.Companion.RESULT_VIDEO_KEY) ?: ""
            // Every listener registered through VideoStreamScreen receives each result, in the order
            // they were added.
            fullscreenResultListeners.forEach { it(position, isPlaying, videoKey) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
        }

        // Checking hasExtra, rather than comparing against the -1 default, lets a caller's
        // explicit -1 through.
        if (intent.hasExtra("orderId")) {
            orderId = intent.getLongExtra("orderId", -1L)
        } else {
            finish()
            return
        }

        // Runs once per onCreate, so a recreated activity fetches again; onRetry reuses this same
        // call.
        loadHomeScreenData()

        setContent {
            val uiState by viewModel.uiState.collectAsState()
            val popUpState = viewModel.popUpState.collectAsState()

            // onFullscreenResult appends every listener it receives, so a listener added twice
            // runs twice for each result.
            VideoStreamScreen(
                uiState = uiState,
                onRetry = { loadHomeScreenData() },
                finish = {
                    finish()
                },
                onFullscreenResult = { listener ->
                    fullscreenResultListeners.add(listener)
                },
                onBottomSheetClick = { isAccepted, remark ->
                    viewModel.respondToConfirmationPopUp(
                        videoId = orderId,
                        confirmed = isAccepted,
                        source = "REMEDY_VIDEO",
                        message = remark
                    )
                }
            )

            // Show the popup whenever its state changes
            LaunchedEffect(popUpState.value) {
                // The State object, not its value, is passed, so showPopUp reads whatever value is
                // current when the effect runs.
                showPopUp(context = this@VideoListScreenActivity, state = popUpState)
            }
        }

        setOnUserBackPressedListener(object : BaseActivity.OnUserBackPressedListener {
            override fun onUserBackPressed() {
                finish()
            }
        })
    }

    private fun loadHomeScreenData() {
        viewModel.fetchVideoScreen(orderId)
    }
}

/**
 * Tells the user the outcome of a popup response that failed; the idle and success states show
 * nothing.
 */
fun showPopUp(context: Context, state: State<PopUpState>) {
    val value = state.value
    if (value is PopUpState.Error) {
        // A null errMessage falls back to a generic text.
        Toast.makeText(context, value.errMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
    }
}
