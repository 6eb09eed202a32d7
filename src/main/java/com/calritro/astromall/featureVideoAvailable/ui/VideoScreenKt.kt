/*
 * Renders a video gallery screen in Jetpack Compose. VideoStreamScreen chooses a loading, error or
 * content view from the UI state. VideoStreamContent lays out a fixed top bar, then a scrolling
 * area with a horizontal pager of video cards, a teldetra row and an optional confirmation panel.
 * Each page hosts VideoPlayerWithControls, which builds its own ExoPlayer inside a PlayerView,
 * polls it every 100 ms and mirrors listener events into Compose state that drives a thumbnail, a
 * spinner, an error overlay and play, seek and fullscreen controls. Pages share only
 * playingIndexState in the parent: a page reports play or pause upward, and the new index flows
 * back down as selectedIndex so the other pages pause. Positions coming back from fullscreen
 * arrive through the onFullscreenResult registration hook and are matched to a page by its index
 * string.
 */
package com.calritro.astromall.featureVideoAvailable.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.beldatix.calritro.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ui.PlayerView
import com.calritro.astromall.featureVideoAvailable.model.VideoPlayerState
import com.calritro.astromall.featureVideoAvailable.viewmodel.VideoScreenUiState
import com.calritro.astromall.featureVideoAvailable.viewmodel.VideoScreenUiState.Error as UiError
import com.calritro.astromall.featureVideoAvailable.viewmodel.VideoScreenUiState.UiInitial
import com.calritro.astromall.featureVideoAvailable.viewmodel.VideoScreenUiState.UiLoading
import com.calritro.astromall.featureVideoAvailable.viewmodel.VideoScreenUiState.Success as UiSuccess
import ui.components.AtText
import ui.components.noRippleClickable
import common.nonScaledSp
import app.videoscreen.mapper.RecordingItemDomain
import app.videoscreen.mapper.VideoScreenResponseDomain
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay

/**
 * Draws the loaded screen for one VideoScreenResponseDomain. finish is wired to the back button.
 * onFullscreenResult is passed unchanged to every player so each can register for return
 * positions. onBottomSheetClick receives true or false plus the tapped button's own label as the
 * event name.
 */
@Composable
fun VideoStreamContent(
    videoConfig: VideoScreenResponseDomain,
    finish: () -> Unit,
    onFullscreenResult: ((Long, Boolean, String) -> Unit) -> Unit,
    onBottomSheetClick: (accept: Boolean, eventName: String) -> Unit,
) {
    // State to track which video is currently playing
    val playingIndexState = remember { mutableStateOf<Int?>(null) }
    // The page count is read through a lambda, so it follows the current recordings list size; an
    // empty list gives a pager with zero pages and therefore no players.
    val pagerState = rememberPagerState(pageCount = { videoConfig.data.recordingData.recordings.size })

    // The outer column fills the screen, and the inner column takes the remaining height through
    // weight(1f), so the gradient top bar stays fixed while everything below it scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white)),
    ) {
        // Top Navigation Bar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(R.color.color_ff461566),
                            colorResource(R.color.color_ff6e398e)
                        )
                    )
                )
                .statusBarsPadding()
                .height(IntrinsicSize.Min)
                .padding(horizontal = 0.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back arrow calls finish directly; fillMaxHeight, together with the row's
            // IntrinsicSize.Min height, makes the button as tall as the bar's tallest child.
            IconButton(
                onClick = {
                    finish()
                },
                modifier = Modifier.fillMaxHeight(),
                colors = IconButtonDefaults.iconButtonColors(contentColor = colorResource(R.color.white))
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.back_icon),
                    contentDescription = null
                )
            }
            AtText(
                text = stringResource(R.string.remedy_gallery),
                color = colorResource(R.color.white),
                fontSize = nonScaledSp(13)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // navigationBarsPadding keeps the last content above the system navigation bar, and
        // verticalScroll lets the content overflow on short screens. The pager inside is 55% of
        // the screen height in dp, e.g. 0.55 × 800 = 440 dp, and its 28 dp side padding with 16 dp
        // spacing lets the neighbouring cards show at the edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
        ) {
            // Video carousel section
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height((LocalConfiguration.current.screenHeightDp * 0.55f).dp),
                contentPadding = PaddingValues(horizontal = 28.dp),
                pageSpacing = 16.dp,
                verticalAlignment = Alignment.Top,
                key = { it }
            ) { page ->
                val videoItem = videoConfig.data.recordingData.recordings[page]
                // The shared index is read inside each page, so pages recompose when it changes;
                // it is handed down as selectedIndex so a page can pause itself when another page
                // starts.
                val playingIndex = playingIndexState.value

                // Clips each player and its overlays to 16 dp rounded corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                ) {
                    // Each page creates its own player instance, and key = { it } ties the
                    // remembered player state to the page position.
                    VideoPlayerWithControls(
                        videoItem = videoItem,
                        index = page,
                        selectedIndex = playingIndex,
                        onPlayStateChanged = { isPlaying ->
                            if (isPlaying) {
                                // Any page that starts playing claims the shared index, which
                                // re-runs the selectedIndex effect in the other pages and pauses
                                // them.
                                playingIndexState.value = page
                            } else if (playingIndexState.value == page) {
                                // A pause clears the index only if this page still owns it. For
                                // example, page 1 starts and sets index 1; page 0's resulting
                                // pause report must then leave index 1 in place.
                                playingIndexState.value = null
                            }
                        },
                        onFullscreenResult = onFullscreenResult,
                        modifier = Modifier.fillMaxSize()
                    )
                }

            }
            Spacer(modifier = Modifier.height(26.dp))
            // orderData supplies the avatar, name and creation time shown under the carousel.
            val teldetra = videoConfig.data.orderData
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 26.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the user_icon placeholder until teldetraPic loads, cropped into a 40 dp
                // circle.
                AsyncImage(
                    model = teldetra.teldetraPic,
                    contentDescription = "Teldetra Img",
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    placeholder = painterResource(R.drawable.user_icon),
                    contentScale = ContentScale.Crop
                )

                Spacer(modifier = Modifier.width(12.dp))

                Column {
                    AtText(
                        text = teldetra.teldetraName,
                        fontSize = nonScaledSp(11),
                        fontWeight = FontWeight.Medium,
                        color = colorResource(R.color.color_ff461566)
                    )

                    Spacer(modifier = Modifier.height(3.dp))

                    // creationTime is read as epoch milliseconds by formatDate below.
                    AtText(
                        text = teldetra.creationTime.formatDate(),
                        fontSize = nonScaledSp(9),
                        color = colorResource(R.color.color_515151),
                    )
                }
            }
            // When userConfirmationPopUp is null, the ?: branch below adds a 120 dp spacer in
            // place of the panel. When it is present, the panel's background is rounded on all
            // corners, while its border rounds only the top corners and fades to white toward the
            // bottom.
            Spacer(modifier = Modifier.height(20.dp))
            //confirmation pop up

            videoConfig.data.userConfirmationPopUp?.let { confirmation ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    colorResource(R.color.color_F3EDFF),
                                    colorResource(R.color.white)
                                )
                            ),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .border(
                            width = 0.7.dp,
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    colorResource(R.color.main_color),
                                    colorResource(R.color.main_color_light_mode_press_state),
                                    colorResource(R.color.main_color_light_mode_press_state),
                                    colorResource(R.color.main_color_light_mode_press_state),
                                    colorResource(R.color.white)
                                )
                            ),
                            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(16.dp)
                    ) {
                        AtText(
                            text = confirmation.text,
                            fontSize = nonScaledSp(10),
                            color = colorResource(R.color.color_181818),
                            textAlign = TextAlign.Center
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // The yes button reports accept = true, with the yes label as the event name;
                    // it is the only filled button in the panel.
                    Button(
                        onClick = {
                            onBottomSheetClick(true, confirmation.buttons.yes)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .height(50.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.color_ff461566)
                        ),
                        content = {
                            AtText(
                                text = confirmation.buttons.yes,
                                fontSize = nonScaledSp(11),
                                fontWeight = FontWeight.Medium,
                                color = colorResource(R.color.white),
                            )
                        },
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The no option is a plain row made clickable without a ripple rather than a
                    // Button, so it has no container; it reports accept = false with the no label
                    // as the event name.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .height(50.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .noRippleClickable {
                                onBottomSheetClick(false, confirmation.buttons.no)
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AtText(
                            text = confirmation.buttons.no,
                            fontSize = nonScaledSp(11),
                            color = colorResource(R.color.color_797677),
                            textAlign = TextAlign.Center
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                }
            } ?: Spacer(modifier = Modifier.height(120.dp))
        }
    }
}

/**
 * Routes the UI state to a view: initial and loading both show the spinner, and only Success
 * builds VideoStreamContent, so players exist only once data has loaded. Error shows its message
 * with onRetry.
 */
@Composable
fun VideoStreamScreen(
    uiState: VideoScreenUiState,
    onRetry: () -> Unit,
    finish: () -> Unit,
    onFullscreenResult: ((Long, Boolean, String) -> Unit) -> Unit,
    onBottomSheetClick: (accept: Boolean, eventName: String) -> Unit,
) {
    when(uiState){
        is UiInitial -> LoadingScreen()
        is UiLoading -> LoadingScreen()
        is UiSuccess -> VideoStreamContent(uiState.data,finish,onFullscreenResult,onBottomSheetClick)
        is UiError -> ErrorScreen(uiState.message,onRetry)
    }
}

/**
 * Full-screen error view: a fixed headline, the state's message below it at 70% opacity, and a
 * retry button that calls onRetry directly.
 */
@Composable
fun ErrorScreen(message: String, onRetry: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses the platform's built-in stat_notify_error drawable, tinted red, with a
            // localized content description for accessibility.
            Icon(
                painter = painterResource(id = android.R.drawable.stat_notify_error),
                contentDescription = stringResource(R.string.error),
                modifier = Modifier.size(64.dp),
                tint = colorResource(R.color.color_red_EB5757)
            )
            Text(
                text = stringResource(R.string.failed_to_load_content),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.blacknew)
            )
            Text(
                text = message,
                fontSize = 14.sp,
                color = colorResource(R.color.blacknew).copy(alpha = 0.7f),
                textAlign = TextAlign.Center
            )
            // The retry button takes 60% of the column's available width, with rounded ends from
            // the 40 dp corner radius.
            Button(
                onClick = onRetry,
                modifier = Modifier.fillMaxWidth(0.6f).padding(top = 8.dp),
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.color_red_EB5757)
                ),
                content = {
                    Text(stringResource(R.string.retry))
                }
            )
        }
    }
}

/**
 * A centred spinner on white, used for both the initial and the loading states.
 */
@Composable
fun LoadingScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = colorResource(R.color.main_color) , strokeWidth = 3.dp)
    }
}

// Helper functions
fun formatDuration(milliseconds: Long): String {
    // Non-positive input returns 0:00; this includes the duration the polling loop clamps to 0
    // before the media is ready.
    if (milliseconds <= 0) return "0:00"

    // Splits milliseconds into parts. For example, 3 725 000 ms is 3725 s, so seconds = 3725 % 60
    // = 5, minutes = 62 % 60 = 2 and hours = 1.
    val seconds = (milliseconds / 1000) % 60
    val minutes = (milliseconds / (1000 * 60)) % 60
    val hours = milliseconds / (1000 * 60 * 60)

    // Hours appear only when nonzero, so 3 725 000 ms prints 1:02:05 while 65 000 ms prints 1:05;
    // minutes are zero-padded only in the long form.
    return if (hours > 0) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%d:%02d", minutes, seconds)
    }
}

/**
 * Reads the receiver as epoch milliseconds and shows it in the device's default time zone, so the
 * same value displays different times on devices in different zones.
 */
fun Long.formatDate(): String {
    val instant = Instant.ofEpochMilli(this)
    val zone = ZoneId.systemDefault()
    // The pattern gives the full weekday name, short month, day without padding, a literal bar,
    // then 12-hour time with an AM/PM marker; names follow the default locale.
    val formatter = DateTimeFormatter.ofPattern("EEEE MMM d | h:mm a")
    return instant.atZone(zone).format(formatter)
}


// Enhanced Video Player Component
@Composable
fun VideoPlayerWithControls(
    videoItem: RecordingItemDomain,
    index: Int,
    selectedIndex: Int?,
    onPlayStateChanged: (Boolean) -> Unit,
    onFullscreenResult: ((Long, Boolean, String) -> Unit) -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds the ExoPlayer built in the AndroidView factory below. It starts null, so every player
    // call here goes through ?., and the polling effect keyed on it starts only once the player is
    // set.
    val exoPlayerState = remember { mutableStateOf<ExoPlayer?>(null) }
    // isPlaying is written by both the listener and the polling loop, while currentPosition and
    // duration are written only by the polling loop and the fullscreen callback. controlsVisible,
    // isPlayerError and isLoading decide which overlays are drawn.
    var isPlaying by remember { mutableStateOf(false) }
    var currentPosition by remember { mutableLongStateOf(0L) }
    var duration by remember { mutableLongStateOf(0L) }
    var controlsVisible by remember { mutableStateOf(true) }
    var isPlayerError by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    // True until playback has started; keeps the thumbnail shown and the seek bar hidden
    var controlsShownByUser by remember { mutableStateOf(true) }

    val context = LocalContext.current
    // activity is null when the composition's context is not an Activity; in that case the
    // fullscreen button only pauses the player.
    val activity = context as? Activity

    // Resume at the position reported back by the fullscreen player for this video
    LaunchedEffect(Unit) {
        // Runs once per page and hands a callback to onFullscreenResult. A result whose id differs
        // from this page's index string, the videoKey sent when fullscreen was launched, is
        // ignored. The boolean argument is not used.
        onFullscreenResult { position, _, videoId ->
            if (videoId == index.toString()) {
                exoPlayerState.value?.seekTo(position)
                currentPosition = position
                // Clearing controlsShownByUser hides the thumbnail and enables the seek bar, since
                // this video has already been played.
                controlsShownByUser = false
            }
        }
    }

    // Stop this video if another video starts playing
    LaunchedEffect(selectedIndex) {
        // Pauses only when another page owns the index; a null index (nothing playing) or this
        // page's own index leaves playback alone. The pause makes the listener report false
        // upward, which the parent ignores because it no longer owns the index.
        if (selectedIndex != null && selectedIndex != index) {
            if (isPlaying) {
                exoPlayerState.value?.pause()
            }
        }
    }

    // Update current position and duration
    LaunchedEffect(exoPlayerState.value) {
        // Returns until the factory has published the player. The effect is cancelled when the
        // page leaves composition, so the endless loop below stops with it.
        val player = exoPlayerState.value ?: return@LaunchedEffect
        while (true) {
            // currentPosition and duration are refreshed only here, every 100 ms, not from
            // listener callbacks.
            currentPosition = player.currentPosition
            // ExoPlayer reports an unknown duration as a negative constant before the media is
            // ready, so it is clamped to 0, which keeps the slider at 0 and makes formatDuration
            // print 0:00.
            duration = player.duration.coerceAtLeast(0L)
            val currentlyPlaying = player.isPlaying
            // Reports upward only when the player differs from the Compose copy, so a change the
            // listener already recorded is not reported a second time.
            if (currentlyPlaying != isPlaying) {
                isPlaying = currentlyPlaying
                onPlayStateChanged(currentlyPlaying)
            }
            // Once playback has started, the pre-play phase ends for good; nothing in this
            // composable sets controlsShownByUser back to true.
            if (isPlaying) {
                controlsShownByUser = false
            }
            delay(100)
        }
    }

    // Auto-hide controls after some time while playing
    LaunchedEffect(controlsVisible, isPlaying) {
        // Hides the overlay 3 s after it becomes visible while playing. The effect is keyed on
        // both values, so any change cancels the pending delay: tapping to show the controls at 10
        // s hides them at 13 s, and pausing cancels the hide.
        if (controlsVisible && isPlaying && !controlsShownByUser) {
            delay(3000)
            controlsVisible = false
        }
    }

    // Tapping the video area toggles the overlay without a ripple, but only after playback has
    // started and while no error is shown; before the first play, the overlay with the play button
    // stays up.
    Box(
        modifier = modifier
            .background(colorResource(R.color.blacknew))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                if (!controlsShownByUser && !isPlayerError) {
                    controlsVisible = !controlsVisible
                }
            }
    ) {

        // The factory runs when the AndroidView is first created. It builds a player for
        // recordingUrl, prepares it, attaches it to the view and publishes it to exoPlayerState,
        // which starts the polling effect. prepare begins loading, but playback waits for play().
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    // The view's built-in controller is off; every control is a Compose overlay
                    // drawn on top of the view.
                    useController = false
                    val exoPlayer = SimpleExoPlayer.Builder(ctx).build()
                    exoPlayer.setMediaItem(MediaItem.fromUri(videoItem.recordingUrl))
                    exoPlayer.prepare()
                    player = exoPlayer
                    exoPlayerState.value = exoPlayer
                    exoPlayer.addListener(object : Player.Listener {
                        // Starting playback hides the overlay at once and ends the thumbnail
                        // phase; stopping shows the overlay again so the play button can be
                        // reached.
                        override fun onIsPlayingChanged(playing: Boolean) {
                            isPlaying = playing
                            if (playing) {
                                onPlayStateChanged(true)
                                controlsShownByUser = false
                                controlsVisible = false
                            } else {
                                onPlayStateChanged(false)
                                controlsVisible = true
                            }
                        }

                        override fun onPlaybackStateChanged(state: Int) {
                            when (state) {
                                // Buffering shows the overlay; the spinner below appears only
                                // after the first play, because it also needs controlsShownByUser
                                // to be false.
                                Player.STATE_BUFFERING -> {
                                    isLoading = true
                                    controlsVisible = true
                                }

                                // Ready clears both the spinner and the error flag, for example
                                // after the retry button has re-prepared the media.
                                Player.STATE_READY -> {
                                    isLoading = false
                                    isPlayerError = false
                                }

                                // At the end of the video, the overlay returns; the play button
                                // then seeks to 0 before calling play, so the video restarts from
                                // the beginning.
                                Player.STATE_ENDED -> {
                                    isPlaying = false
                                    onPlayStateChanged(false)
                                    controlsVisible = true
                                    isLoading = false
                                }
                            }
                        }

                        // An error hides the play overlay, which requires isPlayerError to be
                        // false, and blocks tap toggling until retry clears the flag.
                        override fun onPlayerError(error: ExoPlaybackException) {
                            isPlayerError = true
                            isPlaying = false
                            isLoading = false
                            controlsVisible = true
                            onPlayStateChanged(false)
                        }
                    })
                    // A separate analytics listener sets keepScreenOn on this PlayerView, so the
                    // screen stays awake only while this player is playing.
                    exoPlayer.addAnalyticsListener(object : AnalyticsListener {
                        override fun onIsPlayingChanged(
                            eventTime: AnalyticsListener.EventTime,
                            playing: Boolean
                        ) {
                            keepScreenOn = playing
                        }
                    })
                }
            },
            modifier = Modifier.fillMaxSize()
        )


        // Thumbnail until playback starts
        if (controlsShownByUser && videoItem.thumbnailUrl.isNotEmpty()) {
            // Covers the PlayerView until playback starts or a fullscreen position has been
            // applied; an empty thumbnailUrl leaves the PlayerView uncovered.
            AsyncImage(
                model = videoItem.thumbnailUrl,
                contentDescription = videoItem.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // The spinner is suppressed during the thumbnail phase, so the initial load after prepare
        // does not show it over the thumbnail.
        if (isLoading && !controlsShownByUser) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(40.dp),
                    color = colorResource(R.color.white),
                    strokeWidth = 3.dp
                )
            }
        }

        // Error display
        if (isPlayerError) {
            // Dims the player to 60% and offers a retry in place of the play controls.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.blacknew).copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.error_loading_video),
                        fontSize = 14.sp,
                        color = colorResource(R.color.white)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Retry sets the same media item again and prepares it, without calling play
                    // itself. isLoading is set ahead of the buffering callback so the spinner
                    // shows at once, and clearing controlsShownByUser keeps the thumbnail from
                    // returning.
                    TextButton(onClick = {
                        isPlayerError = false
                        isLoading = true
                        controlsShownByUser = false
                        exoPlayerState.value?.apply {
                            setMediaItem(MediaItem.fromUri(videoItem.recordingUrl))
                            prepare()
                        }
                    }) {
                        Text(stringResource(R.string.retry), color = colorResource(R.color.white))
                    }
                }
            }
        }


        // Play/Pause button overlay
        if (controlsVisible && !isPlayerError) {
            // Before the first play, the overlay darkens the thumbnail by 30%; afterwards its own
            // background is transparent, and only the button and bottom bar are tinted.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        if (controlsShownByUser) colorResource(R.color.blacknew).copy(alpha = 0.3f)
                        else Color.Transparent
                    )
            ) {
                // Does nothing until the player exists. A finished video restarts from 0 on play.
                // controlsVisible is set to true here, but the listener hides the overlay again as
                // soon as playback actually starts.
                IconButton(
                    onClick = {
                        val player = exoPlayerState.value ?: return@IconButton

                        if (isPlaying) {
                            player.pause()
                        } else {
                            if (player.playbackState == Player.STATE_ENDED) {
                                player.seekTo(0)
                            }
                            controlsShownByUser = false
                            player.play()
                        }
                        controlsVisible = true
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(50.dp)
                        .background(
                            colorResource(R.color.blacknew).copy(alpha = 0.5f),
                            RoundedCornerShape(25.dp)
                        )
                ) {
                    // The icon follows the Compose copy of isPlaying, so it can lag the player by
                    // up to one poll or listener callback.
                    Icon(
                        painter = painterResource(
                            id = if (isPlaying) R.drawable.pause_icon else R.drawable.play_icon
                        ),
                        contentDescription = if (isPlaying) "Pause" else "Play",
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(R.color.white)
                    )
                }

                // Bottom controls: seekbar and fullscreen
                if (!controlsShownByUser) {
                    // The seek bar and fullscreen button appear only after the first play, so a
                    // fullscreen launch always starts from a polled position.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .background(colorResource(R.color.blacknew).copy(alpha = 0.4f))
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = formatDuration(currentPosition),
                                fontSize = 12.sp,
                                color = colorResource(R.color.white)
                            )

                            // The slider works in milliseconds. Its range runs from 0 to duration,
                            // with a floor of 1 so an unknown duration still gives a valid 0..1
                            // range, and its value is held at 0 until the duration is known. Each
                            // drag step seeks directly, and the next poll moves the thumb to the
                            // player's reported position.
                            Slider(
                                value = if (duration > 0) currentPosition.toFloat() else 0f,
                                onValueChange = { value ->
                                    exoPlayerState.value?.seekTo(value.toLong())
                                    controlsVisible = true
                                },
                                valueRange = 0f..duration.toFloat().coerceAtLeast(1f),
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 8.dp),
                                colors = SliderDefaults.colors(
                                    thumbColor = colorResource(R.color.white),
                                    activeTrackColor = colorResource(R.color.white),
                                    inactiveTrackColor = colorResource(R.color.gray).copy(alpha = 0.4f)
                                )
                            )

                            Text(
                                text = formatDuration(duration),
                                fontSize = 12.sp,
                                color = colorResource(R.color.white)
                            )

                            // Packs the polled position, this page's media and its index as
                            // videoKey (the id the onFullscreenResult callback above compares
                            // against). The inline player is paused before FullscreenVideoActivity
                            // opens.
                            IconButton(
                                onClick = {
                                    val videoPlayerState = VideoPlayerState(
                                        videoUrl = videoItem.recordingUrl,
                                        thumbnailUrl = videoItem.thumbnailUrl,
                                        title = videoItem.title,
                                        currentPosition = currentPosition,
                                        isPlaying = false,
                                        videoKey = index.toString()
                                    )
                                    exoPlayerState.value?.pause()
                                    activity?.let {
                                        FullscreenVideoActivity.launch(it, videoPlayerState)
                                    }
                                },
                                modifier = Modifier.size(36.dp)
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_zoom_in),
                                    contentDescription = "Fullscreen",
                                    modifier = Modifier.size(20.dp),
                                    tint = colorResource(R.color.white)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Releases this page's player when the composable leaves composition, for example when the
    // pager drops the page; the polling effect is cancelled at the same time.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayerState.value?.release()
        }
    }
}
