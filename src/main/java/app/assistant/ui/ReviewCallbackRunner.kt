/*
 * Binds one review to a callback so that the callback can be run later as a no-argument function,
 * with that same review each time.
 */
package app.assistant.ui

import app.teldetra.model.ReviewItem

internal class ReviewCallbackRunner(
    private val callback: (ReviewItem) -> Unit,
    private val review: ReviewItem
) : () -> Unit {

    fun runCallback() {
        callback(review)
    }

    override fun invoke() {
        runCallback()
    }
}
