/*
 * Supplies do-nothing bodies for YouTubePlayerListener callbacks from the android-youtube-player
 * library. The player invokes them as events arrive. None of them keeps state or returns a value,
 * so an event that is not overridden has no effect.
 */
package youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

/** Listener with empty callbacks, so subclasses only override the events they need. */
abstract class YouTubePlayerListenerAdapter : YouTubePlayerListener {

    override fun onApiChange(youTubePlayer: YouTubePlayer) {
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
    }

    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlayerConstants.PlaybackRate) {
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
    }

    /**
     * Errors are ignored unless a subclass overrides this, and nothing is logged or rethrown.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
    }

    /**
     * Left empty, so a subclass that tracks playback position in seconds must override this.
     */
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
    }
}
