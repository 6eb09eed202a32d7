/*
 * Implements the three-argument function type so an instance can be passed wherever a plain
 * callback is expected, and invoke only forwards to onRangeSelected. The loading flag is raised
 * synchronously and cleared in both branches of the fold. The blocked path writes two shared
 * Compose states, so screens reading them recompose with the review gone.
 */
package app.assistant.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.teldetra.model.ReviewItem
import com.beldatix.calritro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Submits an action on a review while [loadingState] is set. When the result is
 * "blocked", the review's id is added to [selectedState] and the matching reviews
 * are removed from [reviewsState]; a toast reports the outcome or the error.
 */
internal class ReviewActionCallback(
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val onSubmit: suspend (Long?, Long?, Boolean) -> Result<String>,
    private val item: ReviewItem,
    private val context: Context,
    private val selectedState: MutableState<Set<Long>>,
    private val reviewsState: MutableState<List<ReviewItem>>
) : (Long?, Long?, Boolean) -> Unit {

    override fun invoke(min: Long?, max: Long?, flag: Boolean) {
        onRangeSelected(min, max, flag)
    }

    fun onRangeSelected(min: Long?, max: Long?, flag: Boolean) {
        // Set before launch so the UI shows loading at once, before the coroutine gets its first
        // chance to run.
        loadingState.value = true
        scope.launch {
            onSubmit(min, max, flag).fold(
                onSuccess = { result ->
                    if (result == "blocked") {
                        // Set addition, so a repeated block of the same id leaves the set
                        // unchanged.
                        selectedState.value = selectedState.value + item.id
                        // Drops every review with this id and assigns a new list so Compose sees a
                        // changed value; for ids [1, 2, 1] and item id 1 the result is [2].
                        reviewsState.value = reviewsState.value.filter { it.id != item.id }
                        Toast.makeText(
                            context,
                            context.getString(R.string.review_blocked_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Any result other than exactly "blocked", including an empty string, is
                        // reported to the user as a successful report.
                        Toast.makeText(
                            context,
                            context.getString(R.string.review_reported_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    loadingState.value = false
                },
                onFailure = { e ->
                    val message = e.message ?: context.getString(R.string.an_error_occurred)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    loadingState.value = false
                }
            )
        }
    }
}
