/*
 * Renders one review row by looking up the review by index, copying its fields out and building
 * its click handlers. Each handler is wrapped in remember, so it is kept across recompositions
 * until one of its keys changes. The card receives the review's display fields, the caller's title
 * color and the submit handler.
 */
package app.assistant.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.assistant.ui.ReviewActionRunner
import app.assistant.ui.ReviewCallbackRunner
import app.assistant.ui.SubmitReviewHandler
import app.teldetra.model.ReviewItem
import featureProfile.utils.CustomRatingCard
import kotlinx.coroutines.CoroutineScope

/**
 * Content of one row of the reviews list: renders the review at the given
 * index as a rating card.
 */
internal class ReviewItemContent(
    private val items: List<ReviewItem>,
    private val textColor: Long,
    private val onAction: (ReviewItem) -> Unit,
    private val onCallback: (ReviewItem) -> Unit,
    private val scope: CoroutineScope,
    private val onSubmit: suspend (Long?, Long?, Boolean) -> Result<String>,
    private val onReport: (Long) -> Unit,
    private val context: Context
) {

    @Composable
    fun renderItem(itemsScope: LazyItemScope, index: Int) {
        // The index must lie within items; List.get throws IndexOutOfBoundsException otherwise.
        val item = items[index]
        val modifier = Modifier.fillMaxWidth()
        val userImage = item.userPic
        val username = item.userName
        val rating = item.rating
        val reviewContent = item.review
        val reviewReply = item.reply
        val reviewId = item.id
        val onActionSelected = remember(onAction, item) { ReviewActionRunner(onAction, item) }
        val onLikeDislikeCallback =
            remember(onCallback, item) { ReviewCallbackRunner(onCallback, item) }
        // Every captured value is a key, so a different review landing at the same index builds a
        // fresh handler instead of reusing one bound to the old review; onReport is passed as the
        // blocked callback.
        val onSubmitReviewAction = remember(scope, onSubmit, onReport, item, context) {
            SubmitReviewHandler(
                scope = scope,
                submitFunction = onSubmit,
                onBlocked = onReport,
                review = item,
                context = context
            )
        }

        // The card's edit-review click runs the submit handler built above, and its width fills
        // the row.
        CustomRatingCard(
            modifier = modifier,
            userImageUrl = userImage,
            userName = username,
            rating = rating,
            userMessage = reviewContent,
            replyText = reviewReply,
            reviewId = reviewId,
            titleColor = textColor,
            editReviewClick = onSubmitReviewAction
        )
    }
}
