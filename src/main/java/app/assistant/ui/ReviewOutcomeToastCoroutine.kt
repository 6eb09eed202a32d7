/*
 * Shows the success toast after a block or report, and tells the caller about a block through
 * onBlocked.
 */
package app.assistant.ui

import android.content.Context
import android.widget.Toast
import com.beldatix.calritro.R
import app.teldetra.model.ReviewItem

internal class ReviewOutcomeToastCoroutine(
    private val blocked: Boolean,
    private val onBlocked: (Long) -> Unit,
    private val review: ReviewItem,
    private val context: Context
) {
    fun run() {
        if (blocked) {
            // Only the block path calls onBlocked, with the review's id, before its toast; a
            // successful report shows its toast and does not call back.
            onBlocked(review.id)
            Toast.makeText(
                context,
                context.getString(R.string.review_blocked_successfully_),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.review_reported_successfully_),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
