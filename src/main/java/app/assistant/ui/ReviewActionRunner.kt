/*
 * Binds one review to an action so that the action can be run later as a no-argument function,
 * with that same review each time.
 */
package app.assistant.ui

import app.teldetra.model.ReviewItem

internal class ReviewActionRunner(
    private val action: (ReviewItem) -> Unit,
    private val review: ReviewItem
) : () -> Unit {

    fun runAction() {
        action(review)
    }

    override fun invoke() {
        runAction()
    }
}
