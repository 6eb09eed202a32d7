package app.teldetra

import app.teldetra.model.TeldetraBioResponse
import app.teldetra.model.TeldetraReview
import com.calritro.data.model.TeldetraBioDTO

/**
 * Maps the bio page of an astrologer (the reviews shown with the bio) to the domain, replacing
 * nulls with empty strings, zeros or false.
 */
class BioMapper {

    fun toBioResponse(dto: TeldetraBioDTO): TeldetraBioResponse {
        return TeldetraBioResponse(
            reviews = dto.content.orEmpty().map { it.toReview() },
            status = dto.status.orEmpty(),
            totalElements = dto.totalElements ?: 0,
            totalPages = dto.totalPages ?: 0
        )
    }

    private fun TeldetraBioDTO.Content.toReview(): TeldetraReview {
        return TeldetraReview(
            id = id ?: 0,
            consultantName = consultantName.orEmpty(),
            userId = userId ?: 0,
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
