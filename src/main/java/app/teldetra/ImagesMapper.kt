package app.teldetra

import app.teldetra.model.TeldetraImage
import app.teldetra.model.TeldetraImagesResponse
import com.calritro.data.model.TeldetraAllImagesDTO

/**
 * Maps a page of an astrologer's gallery to the domain, replacing nulls with empty strings, zeros
 * or false.
 */
class ImagesMapper {

    fun toImagesResponse(dto: TeldetraAllImagesDTO): TeldetraImagesResponse {
        return TeldetraImagesResponse(
            images = dto.content.orEmpty().map { it.toImage() },
            status = dto.status.orEmpty(),
            totalElements = dto.totalElements ?: 0,
            totalPages = dto.totalPages ?: 0
        )
    }

    private fun TeldetraAllImagesDTO.Content.toImage(): TeldetraImage {
        return TeldetraImage(
            id = id ?: 0,
            consultantId = consultantId ?: 0,
            consultantName = consultantName.orEmpty(),
            adminId = adminId ?: 0,
            adminName = adminName.orEmpty(),
            url = url.orEmpty(),
            imageType = imageType.orEmpty(),
            galleryType = galleryType.orEmpty(),
            docTypeId = docTypeId ?: 0,
            creationTime = creationTime ?: 0L,
            isActive = isActive ?: false,
            isVerified = isVerified ?: false,
            isFeatureImage = isFeatureImage ?: false,
            isToShow = isToShow ?: false,
            isRejected = isRejected ?: false,
            // the three untyped fields: text stays text, a flag is true only when sent as true
            imageMetaData = imageMetaData as? String ?: "",
            isEdited = isEdited == true,
            rejectReason = rejectReason as? String ?: ""
        )
    }
}
