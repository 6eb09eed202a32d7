package youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import player.PlaybackRate
import player.PlayerError
import player.PlayerState
import player.ThumbnailQuality

/** Listener with empty callbacks, so subclasses only override the events they need. */
abstract class YouTubePlayerListenerAdapter : YouTubePlayerListener {

    /**
     * Every override here is a no-op, so any event a subclass leaves unhandled is dropped without
     * failing.
     */
    override fun a(youTubePlayer: YouTubePlayer) {
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
    }

    override fun c(youTubePlayer: YouTubePlayer) {
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
    }

    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) {
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: ThumbnailQuality
    ) {
    }

    /**
     * Player errors are also ignored by default; a subclass that must react to failures has to
     * override this.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
    }

    override fun h(youTubePlayer: YouTubePlayer, second: Float) {
    }

    override fun i(youTubePlayer: YouTubePlayer, duration: Float) {
    }

    override fun j(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
    }
}
