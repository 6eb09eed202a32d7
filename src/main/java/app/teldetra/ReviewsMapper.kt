package app.teldetra

import app.teldetra.model.TeldetraReview
import app.teldetra.model.TeldetraReviewsResponse
import com.calritro.data.model.TeldetraAllReviewsDTO

/**
 * Maps a page of an astrologer's reviews to the domain, replacing nulls with empty strings, zeros
 * or false.
 */
class ReviewsMapper {

    fun toReviewsResponse(dto: TeldetraAllReviewsDTO): TeldetraReviewsResponse {
        return TeldetraReviewsResponse(
            reviews = dto.content.orEmpty().map { it.toReview() },
            status = dto.status.orEmpty(),
            totalElements = dto.totalElements ?: 0,
            totalPages = dto.totalPages ?: 0
        )
    }

    private fun TeldetraAllReviewsDTO.Content.toReview(): TeldetraReview {
        return TeldetraReview(
            id = (id ?: 0L).toInt(),
            consultantName = consultantName.orEmpty(),
            userId = (userId ?: 0L).toInt(),
            userName = userName.orEmpty(),
            // userPic arrives untyped; only a text value is a picture URL
            userPic = userPic as? String ?: "",
            profilePic = profilePic.orEmpty(),
            review = review.orEmpty(),
            reply = reply.orEmpty(),
            rating = rating ?: 0,
            serviceId = serviceId ?: 0,
            creationTime = creationTime ?: 0L,
            updationTime = updationtime ?: 0L,
            isActiveForTeldetra = isActiveForTeldetra ?: false,
            isActiveForUser = isActiveForUser ?: false,
            nameVisible = nameVisible ?: false,
            isNotAnonymous = (mAXisNotAnonymous ?: 0) > 0
        )
    }
}
