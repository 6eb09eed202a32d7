/*
 * Draws one review card in a lazy list. It looks up the review by position and passes its picture,
 * rating, name, text, reply and id to CustomRatingCard. It wires the edit action to a
 * ReviewActionCallback that shares this instance's expanded, enabled and visible states, so the
 * callback and other holders of those states see the same values.
 */
package app.assistant.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.teldetra.model.ReviewItem
import featureProfile.utils.CustomRatingCard
import kotlinx.coroutines.CoroutineScope

class LazyItemContent(
    private val items: List<ReviewItem>,
    private val ratingColor: Long,
    private val scope: CoroutineScope,
    private val onAction: suspend (Long?, Long?, Boolean) -> Result<String>,
    private val context: Context,
    private val expandedState: MutableState<Boolean>,
    private val enabledState: MutableState<Set<Long>>,
    private val visibleState: MutableState<List<ReviewItem>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an index outside it throws IndexOutOfBoundsException.
        val item = items[index]
        // The callback gets the CoroutineScope field; the this qualifier is needed because the
        // invoke parameter named scope hides it.
        CustomRatingCard(
            modifier = Modifier
                .padding(start = 12.dp, top = 8.dp, end = 12.dp),
            userImageUrl = item.profilePic,
            rating = item.rating,
            userName = item.userName,
            userMessage = item.review,
            replyText = item.reply,
            editReviewClick = ReviewActionCallback(
                this.scope,
                expandedState,
                onAction,
                item,
                context,
                enabledState,
                visibleState
            ),
            titleColor = ratingColor,
            reviewId = item.id
        )
    }
}
