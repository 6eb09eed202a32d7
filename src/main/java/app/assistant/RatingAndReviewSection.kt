/*
 * Lays out a Compose column for a rating summary. It has a header row whose "View all" text passes
 * taps to the caller, then the rating beside the consultation count, then up to three reviews,
 * each below a divider. All data arrives as parameters and nothing is remembered here, so the
 * block redraws only from what the caller passes.
 */
package app.assistant

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.teldetra.model.TeldetraReview
import com.beldatix.calritro.R

/** How many reviews the summary shows before "View all". */
private const val SUMMARY_REVIEWS = 3

/**
 * The ratings and reviews block of the astrologer's profile: the rating and number of
 * consultations, the first few reviews, and "View all", which opens the full list.
 * [userId] is the signed-in user's id; that user's own review is marked as theirs.
 */
@Composable
fun ratingAndReviewSection(
    totalOrders: String,
    reviews: String,
    userId: Long,
    summaryList: List<TeldetraReview>,
    onViewAllClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // SpaceBetween puts the title at the left edge and "View all" at the right edge of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.rating),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = colorResource(R.color.review_black_new)
            )
            Text(
                text = stringResource(R.string.view_all),
                modifier = Modifier.clickable(onClick = onViewAllClick),
                fontSize = 14.sp,
                color = colorResource(R.color.color_ff461566)
            )
        }
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The rating string is shown as given after a star, so the caller formats it; "4.7"
            // renders as "★ 4.7".
            Text(text = "★ $reviews", fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.padding(horizontal = 6.dp))
            Text(
                text = "$totalOrders ${stringResource(R.string.consultations)}",
                fontSize = 13.sp,
                color = colorResource(R.color.neutral_black)
            )
        }
        // take caps the rows at three. An empty list draws only the header and rating rows, with
        // no divider.
        summaryList.take(SUMMARY_REVIEWS).forEach { review ->
            HorizontalDivider(modifier = Modifier.padding(vertical = 10.dp))
            // The review's id is widened to Long before it is compared with userId, so an Int id
            // of 42 matches a signed-in id of 42L and gets " (you)" appended.
            val author = if (review.userId.toLong() == userId) "${review.userName} (you)" else review.userName
            Text(text = author, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            // The rating is clamped to 0..5 so repeat never gets a negative count, which would
            // throw. A rating of 7 shows five stars and -1 shows none.
            Text(text = "★".repeat(review.rating.coerceIn(0, 5)), fontSize = 12.sp, color = colorResource(R.color.color_ff461566))
            if (review.review.isNotEmpty()) {
                Text(text = review.review, fontSize = 13.sp, maxLines = 4, overflow = TextOverflow.Ellipsis)
            }
            // The reply is indented 12dp under the review and is drawn only when it is non-empty.
            if (review.reply.isNotEmpty()) {
                Text(
                    text = review.reply,
                    modifier = Modifier.padding(start = 12.dp, top = 4.dp),
                    fontSize = 12.sp,
                    color = colorResource(R.color.neutral_black)
                )
            }
        }
    }
}
