/*
 * Adapts a three-argument callback into a coroutine launch: each call starts a
 * SubmitReviewCoroutine in the given scope, bound to one review, context and onBlocked. The result
 * arrives later only as toasts and, for a block, through onBlocked.
 */
package app.assistant.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.teldetra.model.ReviewItem

class SubmitReviewHandler(
    private val scope: CoroutineScope,
    private val submitFunction: suspend (Long?, Long?, Boolean) -> Result<String>,
    private val onBlocked: (Long) -> Unit,
    private val review: ReviewItem,
    private val context: Context
) : (Long?, Long?, Boolean) -> Unit {
    fun submit(reviewId: Long?, blockId: Long?, blocked: Boolean) {
        // Returns at once without waiting. Two calls start two separate coroutines that run
        // independently, and cancelling the scope stops any that are still running.
        scope.launch {
            SubmitReviewCoroutine(
                blockId = blockId,
                reviewId = reviewId,
                submitFunction = submitFunction,
                blocked = blocked,
                onBlocked = onBlocked,
                review = review,
                context = context
            ).run()
        }
    }

    /**
     * Lets the handler be passed wherever a (Long?, Long?, Boolean) -> Unit is expected, with
     * arguments forwarded in the same order.
     */
    override fun invoke(reviewId: Long?, blockId: Long?, blocked: Boolean) {
        submit(reviewId, blockId, blocked)
    }
}
