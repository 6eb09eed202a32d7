package com.calritro.astromall.featureVideoAvailable.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.setContent
import com.calritro.astromall.featureVideoAvailable.model.VideoPlayerState
import com.calritro.presentation.BaseActivity

/**
 * Fullscreen video activity.
 *
 * On exit (back press or exit from the screen), the activity returns [Activity.RESULT_OK]
 * with the current playback state in extras.
 *
 * Result extras:
 *   - [RESULT_POSITION] → playback position (Long)
 *   - [RESULT_IS_PLAYING] → true if the video was playing when closed (Boolean)
 *   - [RESULT_VIDEO_KEY] → video key that was playing (String)
 */
class FullscreenVideoActivity : BaseActivity() {

    // Track playback state so it can be returned to the caller
    private var playbackPosition = 0L
    private var isPlaying = false
    private var videoKey = ""

    companion object {
        const val EXTRA_VIDEO_STATE = "extra_video_state"

        const val RESULT_POSITION = "result_position"
        const val RESULT_IS_PLAYING = "result_is_playing"
        const val RESULT_VIDEO_KEY = "result_video_key"

        /** Starts for result when launched from an Activity, otherwise as a plain start. */
        fun launch(context: Context, videoState: VideoPlayerState) {
            val intent = Intent(context, FullscreenVideoActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_STATE, videoState)
            }
            if (context is Activity) {
                // The result reaches the caller only under this request code, which
                // VideoListScreenActivity.onActivityResult checks. A non-Activity context gets no
                // result back.
                context.startActivityForResult(intent, VideoListScreenActivity.Companion.REQUEST_FULLSCREEN)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )

        val videoState = intent.getParcelableExtra<VideoPlayerState>(EXTRA_VIDEO_STATE)
        // Finishing without setResult leaves the default RESULT_CANCELED, which the caller
        // ignores.
        if (videoState == null) {
            finish()
            return
        }
        // The key is stored before any playback callback fires, so an early exit still returns the
        // right key.
        videoKey = videoState.videoKey

        setContent {
            FullscreenVideoScreen(
                videoState = videoState,
                onPositionChanged = { position, playing ->
                    playbackPosition = position
                    isPlaying = playing
                },
                onClose = { finishWithResult() }
            )
        }

        // Handle back press via BaseActivity interface
        setOnUserBackPressedListener(object : OnUserBackPressedListener {
            override fun onUserBackPressed() {
                // Back press returns the same result as the exit button. A plain finish here would
                // return RESULT_CANCELED and drop the playback state.
                finishWithResult()
            }
        })
    }

    /**
     * Finishes the activity and returns [Activity.RESULT_OK] with the current
     * playback state.
     */
    private fun finishWithResult() {
        val result = Intent().apply {
            putExtra(RESULT_POSITION, playbackPosition)
            putExtra(RESULT_IS_PLAYING, isPlaying)
            putExtra(RESULT_VIDEO_KEY, videoKey)
        }
        // setResult must come before finish(), or the caller does not receive the extras.
        setResult(RESULT_OK, result)
        finish()
    }
}
