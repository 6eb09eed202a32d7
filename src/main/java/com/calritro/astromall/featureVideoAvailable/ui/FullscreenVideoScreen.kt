/*
 * Shows one video full screen with ExoPlayer, resuming from the position and play state in
 * videoState and reporting position and play state back through onPositionChanged. One effect
 * builds and prepares the player and registers PlaybackEventListener, which writes into the same
 * MutableState holders that the UI reads. A second effect polls the player every 100 ms, and a
 * third hides the controls after three seconds of playback. The AndroidView attaches the player
 * once it exists. The thumbnail, spinner, error and controls overlays are chosen from those shared
 * flags, and when the video ends the listener switches the screen to the thumbnail with a replay
 * button.
 */
package com.calritro.astromall.featureVideoAvailable.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.beldatix.calritro.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.calritro.astromall.featureVideoAvailable.model.VideoPlayerState
import kotlinx.coroutines.delay

@Composable
fun FullscreenVideoScreen(
    videoState: VideoPlayerState,
    onPositionChanged: (Long, Boolean) -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    // Stays null until the first effect builds the player. It keys the polling effect and is read
    // by the AndroidView update block, so both react once it is set.
    val player = remember { mutableStateOf<SimpleExoPlayer?>(null) }
    // Filled in by the AndroidView factory and shared with VideoSizeListener and
    // PlayerDisposableEffect.
    val playerView = remember { mutableStateOf<PlayerView?>(null) }

    // Seeded from the caller so the play/pause icon is right before the first poll, then
    // overwritten every 100 ms from the player.
    val isPlaying = remember { mutableStateOf(videoState.isPlaying) }
    // Starts at the resume point, so the time label and slider show it before the first poll.
    val position = remember { mutableLongStateOf(videoState.currentPosition) }
    // Stays zero until the player reports a known length; the slider treats zero as having no
    // range yet.
    val duration = remember { mutableLongStateOf(0L) }
    // Controls start visible; the auto-hide effect hides them three seconds after playback starts.
    val showControls = remember { mutableStateOf(true) }
    val hasError = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    // Becomes true when the listener sees STATE_ENDED. While it is true, taps, the spinner, the
    // seek bar and the auto-hide are suppressed and a centered replay button is shown.
    val showingThumbnail = remember { mutableStateOf(false) }

    // Initialize ExoPlayer once
    LaunchedEffect(Unit) {
        // Any exception while building or preparing ends in the error overlay rather than escaping
        // the effect.
        try {
            val exoPlayer = SimpleExoPlayer.Builder(context).build()

            val mediaItem = MediaItem.fromUri(videoState.videoUrl)
            exoPlayer.setMediaItem(mediaItem)
            // prepare starts loading asynchronously, and the seek that follows is applied once the
            // media can be played.
            exoPlayer.prepare()

            // Seek to the provided position
            exoPlayer.seekTo(videoState.currentPosition)

            // Publishing the player relaunches the polling effect and lets the AndroidView update
            // block attach it.
            player.value = exoPlayer

            // The listener writes straight into this screen's state holders, so player callbacks
            // drive the spinner, error overlay and thumbnail.
            exoPlayer.addListener(
                PlaybackEventListener(hasError, isLoading, isPlaying, showingThumbnail, showControls)
            )

            exoPlayer.addVideoListener(VideoSizeListener(playerView))

            // Start playing if it was playing before
            if (videoState.isPlaying) {
                // Otherwise the player stays paused at the seek position and the play button
                // shows.
                exoPlayer.playWhenReady = true
            }
        } catch (e: Exception) {
            hasError.value = true
            isLoading.value = false
        }
    }

    // Update progress periodically
    LaunchedEffect(player.value) {
        // Returns until the player exists. When player.value changes, this effect is cancelled and
        // restarted with the new instance.
        val exoPlayer = player.value ?: return@LaunchedEffect

        try {
            // Loops until the effect is cancelled, for example when the screen leaves composition.
            // The cancellation surfaces as an exception that is caught below, which ends the loop.
            while (true) {
                position.longValue = exoPlayer.currentPosition
                // ExoPlayer reports an unknown duration as a negative constant, and clamping it to
                // 0 means the slider and label see no length yet.
                duration.longValue = exoPlayer.duration.coerceAtLeast(0L)
                isPlaying.value = exoPlayer.isPlaying
                // Called on every tick, about ten times a second, even when nothing changed, so
                // the caller always holds the latest position to resume from.
                onPositionChanged(position.longValue, isPlaying.value)

                delay(100)
            }
        } catch (_: Exception) { }
    }

    // Auto-hide controls while playing
    LaunchedEffect(showControls.value, isPlaying.value) {
        // Keyed on showControls and isPlaying, so a change to either restarts the three-second
        // wait. showingThumbnail is checked only when the effect starts.
        if (showControls.value && isPlaying.value && !showingThumbnail.value) {
            delay(3000)
            showControls.value = false
        }
    }

    DisposableEffect(Unit) {
        // PlayerDisposableEffect supplies this effect's DisposableEffectResult. It receives the
        // holders rather than their values, so it can see a player and view that are set later.
        PlayerDisposableEffect(player, playerView)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Taps are ignored over the thumbnail and the error overlay, which keep their own
                // buttons on screen.
                if (!showingThumbnail.value && !hasError.value) {
                    showControls.value = !showControls.value
                }
            }
    ) {
        // Video player
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    // The built-in controller is turned off because the Compose overlays below
                    // take its place.
                    useController = false
                    playerView.value = this
                    // Usually still null on the first frame, because the init effect runs after
                    // composition; the update block fills it in.
                    this.player = player.value
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { view ->
                if (view.player == null) {
                    // update reads player.value, a snapshot state, so it runs again when the
                    // player is published and attaches it once.
                    view.player = player.value
                }
            }
        )

        // Thumbnail overlay
        if (showingThumbnail.value && videoState.thumbnailUrl.isNotEmpty()) {
            // Appears only after playback has ended and a thumbnail URL is present, covering the
            // video surface.
            AsyncImage(
                model = videoState.thumbnailUrl,
                contentDescription = videoState.title,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                contentScale = ContentScale.Crop
            )
        }

        // Loading spinner — only when actually loading AND not showing thumbnail
        if (isLoading.value && !showingThumbnail.value) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(40.dp),
                    color = Color.White,
                    strokeWidth = 3.dp
                )
            }
        }

        // Error overlay
        if (hasError.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Error loading video",
                        color = Color.White,
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Retry resets the flags and sets isLoading, so the spinner shows until the
                    // listener reports buffering, ready or another error. The same media item is
                    // then set again and prepared.
                    Button(onClick = {
                        hasError.value = false
                        isLoading.value = true
                        showingThumbnail.value = false
                        showControls.value = true
                        try {
                            // Does nothing if the player was never built.
                            player.value?.apply {
                                setMediaItem(MediaItem.fromUri(videoState.videoUrl))
                                prepare()
                            }
                        } catch (_: Exception) { }
                    }) {
                        Icon(
                            painter = painterResource(R.drawable.play_icon),
                            contentDescription = "Retry",
                            tint = Color.White
                        )
                    }
                }
            }
        }

        // Controls overlay
        if (showControls.value && !hasError.value) {
            // The dim backdrop appears only over the thumbnail; during playback this overlay is
            // transparent.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(if (showingThumbnail.value) Color.Black.copy(alpha = 0.3f) else Color.Transparent)
            ) {
                // Center play button over the thumbnail, or play/pause when not loading
                if (showingThumbnail.value) {
                    IconButton(
                        onClick = {
                            try {
                                player.value?.apply {
                                    // After the end, playback restarts from the beginning;
                                    // otherwise play resumes where it stopped.
                                    if (playbackState == Player.STATE_ENDED) {
                                        seekTo(0)
                                    }
                                    // Clearing the thumbnail brings back the seek bar and lets the
                                    // auto-hide timer run again once isPlaying turns true.
                                    showingThumbnail.value = false
                                    showControls.value = true
                                    play()
                                }
                            } catch (_: Exception) { }
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(60.dp)
                            .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(50))
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.play_icon),
                            contentDescription = "Play",
                            tint = Color.White
                        )
                    }
                } else if (!isLoading.value) {
                    // Hidden while loading, because the spinner occupies the center.
                    IconButton(
                        onClick = {
                            try {
                                player.value?.apply {
                                    // Reads the polled flag, which can lag the player by up to one
                                    // 100 ms tick.
                                    if (isPlaying.value) {
                                        pause()
                                    } else {
                                        if (playbackState == Player.STATE_ENDED) {
                                            seekTo(0)
                                        }
                                        showingThumbnail.value = false
                                        play()
                                    }
                                    // Keeps the controls up after a tap; the auto-hide effect
                                    // hides them again once playback is running.
                                    showControls.value = true
                                }
                            } catch (_: Exception) { }
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(60.dp)
                            .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(50))
                    ) {
                        Icon(
                            painter = painterResource(
                                if (isPlaying.value) R.drawable.pause_icon else R.drawable.play_icon
                            ),
                            contentDescription = if (isPlaying.value) "Pause" else "Play",
                            tint = Color.White,
                            modifier = Modifier.size(30.dp)
                        )
                    }
                }

                // Bottom seek bar, time display and close button
                if (!showingThumbnail.value) {
                    // Hidden over the thumbnail, so the close button is reachable only while the
                    // controls are up and no error or thumbnail is shown.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .background(Color.Black.copy(alpha = 0.4f))
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = formatDuration(position.longValue),
                                color = Color.White,
                                fontSize = 13.sp,
                                modifier = Modifier.padding(start = 4.dp)
                            )

                            // Seek slider
                            Slider(
                                value = if (duration.longValue > 0) position.longValue.toFloat() else 0f,
                                onValueChange = { newValue ->
                                    try {
                                        // The slider range is 0 to the duration in ms, at least 0
                                        // to 1. For example, with a duration of 90000, a position
                                        // of 30000 puts the thumb one third along, and with a
                                        // duration of 0 the thumb rests at 0. Every drag step
                                        // seeks, and the float is truncated, so 45000.7 becomes
                                        // 45000 ms.
                                        player.value?.seekTo(newValue.toLong())
                                        showControls.value = true
                                    } catch (_: Exception) { }
                                },
                                valueRange = 0f..(duration.longValue.toFloat().coerceAtLeast(1f)),
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 8.dp),
                                colors = SliderDefaults.colors(
                                    thumbColor = Color.White,
                                    activeTrackColor = Color.White,
                                    inactiveTrackColor = Color.Gray.copy(alpha = 0.4f)
                                )
                            )

                            Text(
                                text = formatDuration(duration.longValue),
                                color = Color.White,
                                fontSize = 13.sp,
                                modifier = Modifier.padding(end = 4.dp)
                            )

                            // Close button
                            IconButton(
                                onClick = { onClose() },
                                modifier = Modifier.size(40.dp)
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_close),
                                    contentDescription = "Close",
                                    tint = Color.White
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
