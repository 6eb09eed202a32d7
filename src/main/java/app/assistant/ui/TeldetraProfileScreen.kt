/*
 * Collects two view-model flows, the profile result and a reviews page, into a screen with a fixed
 * top bar, a scrolling body and a fixed chat and call bar. Remembered local state tracks whether
 * the full reviews list is expanded, whether the block dialog is open, and whether the astrologer
 * was blocked during this visit. The body is built from helper items: a header always, a summary
 * once reviews load successfully, and one row per review while the list is expanded. Blocking runs
 * in a coroutine started from the dialog's confirm callback, which receives both the blocked and
 * dialog states.
 */
package app.assistant.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.teldetra.model.TeldetraData
import com.beldatix.calritro.R
import com.calritro.presentation.viewmodel.TeldetraProfileViewModel
import com.calritro.utils.AppConstants
import featureProfile.utils.BlockUserDialogContent
import kotlinx.coroutines.launch
import network.ApiResult
import utils.createGradientBrush

/** How many reviews the profile asks for per page. */
private const val REVIEWS_PAGE_SIZE = 20

/**
 * The astrologer's profile: picture, name, skills and bio, experience, consultations and rating,
 * the ratings and reviews summary, and the chat and call buttons. The profile and its reviews come
 * from [teldetraVM]; "View all" opens the full reviews list, and the top bar goes back, reports and
 * blocks the astrologer (with the user's reason), or shares the profile.
 */
@Composable
fun TeldetraProfileScreen(
    teldetraVM: TeldetraProfileViewModel,
    onChat: () -> Unit,
    onCall: () -> Unit,
    teldetraIdProfile: Int,
    teldetraIdProfileLong: Long,
    languageIdProfile: Long,
    deviceIdProfile: String,
    businessIdProfile: Int,
    appIdProfile: Int,
    userIdProfile: Long,
    teldetraNameProfile: String,
    context: Context,
    onDonate: (Int) -> Unit,
    onSendGift: (Context, Int) -> Unit,
    serviceIdProfileString: String,
    onBackClick: () -> Unit,
    onReload: (Boolean) -> Unit,
    onShare: (String, String) -> Unit,
    sourceProfile: String
) {
    // Collection follows the lifecycle, so the flows are not collected while the screen is below
    // the started state.
    val profileResult by teldetraVM.teldetraDataFlow.collectAsStateWithLifecycle()
    val reviewsResult by teldetraVM.reviewsPageFlow.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // subtitleState and filterState are handed to the header item, which shares them across
    // recompositions.
    val subtitleState = remember { mutableStateOf("") }
    val filterState = remember { mutableStateOf("") }
    val reviewsOpenState = remember { mutableStateOf(false) }
    val blockDialogState = remember { mutableStateOf(false) }
    // This local flag is checked together with the profile's isBlocked flag, and either one hides
    // the report button.
    val blockedState = remember { mutableStateOf(false) }
    // The typed reason is remembered at screen level, so it persists while the screen lives,
    // including across closing and reopening the dialog.
    val reportTextState = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()

    // The first page of reviews is asked for once per astrologer; later pages come from the
    // reviews list itself.
    LaunchedEffect(teldetraIdProfileLong) {
        teldetraVM.loadTeldetraList(
            teldetraIdProfileLong,
            REVIEWS_PAGE_SIZE,
            serviceIdProfileString,
            true,
            userIdProfile,
            true
        )
    }

    // Any result other than Success, such as loading or an error, gives null, and the screen then
    // draws with its fallbacks.
    val teldetra: TeldetraData? = (profileResult as? ApiResult.Success)?.data?.data
    // A missing or empty name falls back to the name passed in, so the title is filled before the
    // profile loads.
    val name = teldetra?.name?.takeIf { it.isNotEmpty() } ?: teldetraNameProfile

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = name,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A null profile counts as not blocked, because the check is against true.
            if (teldetra?.isBlocked != true && !blockedState.value) {
                TextButton(onClick = { blockDialogState.value = true }) {
                    Text(text = stringResource(R.string.report_and_block), fontSize = 12.sp)
                }
            }
            // Sharing passes the shown name and the profile URL, or an empty URL when no profile
            // has loaded.
            IconButton(onClick = { onShare(name, teldetra?.url ?: "") }) {
                Icon(Icons.Filled.Share, contentDescription = null)
            }
        }

        // weight(1f) gives the list all the height between the two bars, so the chat and call row
        // stays pinned at the bottom.
        Box(modifier = Modifier.weight(1f)) {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                item {
                    TeldetraHeaderItem(teldetra, subtitleState, filterState).renderHeader(this)
                }
                // The summary reads the reviews only once they have loaded.
                if (reviewsResult is ApiResult.Success) {
                    item {
                        TeldetraSummaryItem(
                            teldetra,
                            reviewsResult,
                            userIdProfile,
                            teldetraIdProfileLong,
                            sourceProfile,
                            reviewsOpenState
                        ).renderItem(this)
                    }
                }
                // While the list is expanded, the reviews are read again; any result other than
                // Success gives zero rows.
                if (reviewsOpenState.value) {
                    val reviews = (reviewsResult as? ApiResult.Success)?.data?.reviews.orEmpty()
                    // Rows are created by count without keys, so each one is identified by its
                    // position.
                    items(reviews.size) { index ->
                        val review = reviews[index]
                        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                            Text(text = review.userName, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                            // The clamp keeps the star count within 0..5, so repeat never receives
                            // a negative number.
                            Text(
                                text = "★".repeat(review.rating.coerceIn(0, 5)),
                                fontSize = 12.sp,
                                color = colorResource(R.color.color_ff461566)
                            )
                            if (review.review.isNotEmpty()) {
                                Text(text = review.review, fontSize = 13.sp)
                            }
                        }
                    }
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Button(
                onClick = onChat,
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.color_ff461566))
            ) {
                Text(text = stringResource(R.string.chat))
            }
            OutlinedButton(
                onClick = onCall,
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text(text = stringResource(R.string.call))
            }
        }
    }

    // The dialog is composed outside the Column and appears over the screen while the flag is set;
    // dismissing it clears the flag.
    if (blockDialogState.value) {
        Dialog(onDismissRequest = { blockDialogState.value = false }) {
            Box(modifier = Modifier.background(Color.White, RoundedCornerShape(16.dp))) {
                BlockUserDialogContent(
                    onDismiss = { blockDialogState.value = false },
                    reportText = reportTextState,
                    name = name,
                    image = painterResource(R.drawable.ic_double_star),
                    brush = createGradientBrush(),
                    subtitle = teldetra?.skill ?: "",
                    color = 0xFF757575,
                    description = "",
                    enabled = true,
                    onConfirm = { note, _ ->
                        // the view model's block call: astrologer, language, user, reason, block, app version, business, app
                        scope.launch {
                            // The launch runs in the remembered scope, which is cancelled when the
                            // screen leaves composition. The dialog's note is passed as the
                            // reason, and its second value is ignored.
                            blockPsychicAction(
                                teldetraVM::blockPsychic, teldetraIdProfileLong, languageIdProfile, userIdProfile, note, true,
                                deviceIdProfile, AppConstants.BUSINESS_ID, AppConstants.APP_ID, context, blockedState, blockDialogState
                            )
                        }
                    }
                )
            }
        }
    }
}
