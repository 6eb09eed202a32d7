/*
 * Submits a block or report request for a review and reports every outcome with a toast on the
 * main thread. It first checks both ids, then calls submitFunction and folds its Result into a
 * success or failure toast. An exception thrown along the way is caught and shown as a toast as
 * well. Each toast step switches to Dispatchers.Main, so run can be called from any dispatcher.
 */
package app.assistant.ui

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.teldetra.model.ReviewItem

class SubmitReviewCoroutine(
    private val blockId: Long?,
    private val reviewId: Long?,
    private val submitFunction: suspend (Long?, Long?, Boolean) -> Result<String>,
    private val blocked: Boolean,
    private val onBlocked: (Long) -> Unit,
    private val review: ReviewItem,
    private val context: Context
) {
    suspend fun run() {
        try {
            // If either id is null, the request is never sent, and only the invalid information
            // toast appears.
            if (blockId == null || reviewId == null) {
                val toastJob = Dispatchers.Main
                withContext(toastJob) { InvalidReviewToastCoroutine(context).run() }
                return
            }

            // The arguments go in the order reviewId, then blockId, which is the reverse of the
            // constructor's parameter order.
            val result = submitFunction(reviewId, blockId, blocked)
            // On success, onBlocked runs on the main thread together with the outcome toast; on
            // failure, the error message or a fallback text is shown.
            result.fold(
                onSuccess = {
                    val successJob = Dispatchers.Main
                    withContext(successJob) {
                        ReviewOutcomeToastCoroutine(
                            blocked = blocked,
                            onBlocked = onBlocked,
                            review = review,
                            context = context
                        ).run()
                    }
                },
                onFailure = { error ->
                    val errorJob = Dispatchers.Main
                    withContext(errorJob) { ReviewErrorToastCoroutine(context, blocked, error).run() }
                }
            )
        } catch (e: Exception) {
            // Catches exceptions thrown by submitFunction or by the main-thread steps, and shows
            // them with the blocked or reporting wording.
            val exceptionJob = Dispatchers.Main
            withContext(exceptionJob) { ReviewExceptionToastCoroutine(context, blocked, e).run() }
        }
    }
}
