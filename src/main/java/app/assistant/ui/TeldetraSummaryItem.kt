package app.assistant.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import analytics3.AnalyticsEvents
import app.assistant.ratingAndReviewSection
import app.teldetra.model.TeldetraData
import app.teldetra.model.TeldetraReviewsResponse
import network.ApiResult

/**
 * Summary block of the teldetra's ratings and reviews. "View all" opens the
 * full reviews list and reports the click to analytics.
 */
internal class TeldetraSummaryItem(
    private val teldetra: TeldetraData?,
    private val reviewsResult: ApiResult<TeldetraReviewsResponse>,
    private val userId: Long,
    private val teldetraId: Long,
    private val source: String,
    private val reviewsOpenState: MutableState<Boolean>
) {

    @Composable
    fun renderItem(itemScope: LazyItemScope) {
        // A null teldetra or a null field turns into the text "null" here, not an empty string.
        val order = teldetra?.order.toString()
        val rating = teldetra?.rating.toString()
        // Only valid while reviewsResult is Success, because the cast throws otherwise. Null data
        // or null reviews give an empty list.
        val reviewsList =
            (reviewsResult as ApiResult.Success<TeldetraReviewsResponse>).data?.reviews ?: emptyList()
        // The same lambda is kept until teldetraId or source changes.
        val onViewAllClick = remember(teldetraId, source) {
            {
                reviewsOpenState.value = true
                AnalyticsEvents.trackTeldetraProfileClick(
                    source = source,
                    consultantId = teldetraId.toString(),
                    action = "user_reviews_view_all"
                )
            }
        }

        ratingAndReviewSection(
            totalOrders = order,
            reviews = rating,
            userId = userId,
            summaryList = reviewsList,
            onViewAllClick = onViewAllClick
        )
    }
}
