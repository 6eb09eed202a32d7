/*
 * Converts the nullable video screen DTOs into domain objects filled with non-null values. Each
 * function swaps a missing field for an empty string, 0L, false or an empty list, and nested DTOs
 * go through the next function down, so toVideoScreenDomain converts the whole tree. A missing
 * nested object becomes a default-constructed domain object, except userConfirmationPopUp, which
 * stays null.
 */
package app.videoscreen.mapper

import com.calritro.astromall.featureVideoAvailable.model.ButtonDto
import com.calritro.astromall.featureVideoAvailable.model.OrderDataDto
import com.calritro.astromall.featureVideoAvailable.model.RecordingItemDto
import com.calritro.astromall.featureVideoAvailable.model.UserConfirmationPopUpDto
import com.calritro.astromall.featureVideoAvailable.model.VideoDataDto
import com.calritro.astromall.featureVideoAvailable.model.VideoScreenConfigDto
import com.calritro.astromall.featureVideoAvailable.model.VideoScreenResponseDto

fun ButtonDto.toChatEndDomain(): ButtonDomain = ButtonDomain(
    yes = yes ?: "",
    no = no ?: ""
)
/**
 * orderId and creationTime fall back to 0L, so a missing value looks the same as a real 0.
 */
fun OrderDataDto.toCompletePaymentDomain(): OrderDataDomain = OrderDataDomain(
    orderId = orderId ?: 0L,
    teldetraName = teldetraName ?: "",
    teldetraPic = teldetraPic ?: "",
    buttonText = buttonText ?: "",
    desc = desc ?: "",
    isVideoAvailable = isVideoAvailable ?: false,
    productName = productName ?: "",
    creationTime = creationTime ?: 0L
)

fun RecordingItemDto.toRecordingItemDomain(): RecordingItemDomain =
    RecordingItemDomain(
        createdAt = createdAt ?: 0L,
        durationInSeconds = durationInSeconds ?: 0L,
        recordingUrl = recordingUrl ?: "",
        thumbnailUrl = thumbnailUrl ?: "",
        title = title ?: ""
    )

/**
 * A missing buttons object becomes ButtonDomain() rather than null.
 */
fun UserConfirmationPopUpDto.toTriggerSetsDomain(): UserConfirmationPopUpDomain =
    UserConfirmationPopUpDomain(
        text = text ?: "",
        buttons = buttons?.toChatEndDomain() ?: ButtonDomain()
    )

/**
 * A null recordings list becomes empty; each present item is mapped on its own, keeping list
 * order.
 */
fun VideoDataDto.toVideoDataDomain(): VideoDataDomain =
    VideoDataDomain(
        totalDurationInSeconds = totalDurationInSeconds ?: 0L,
        orderId = orderId ?: 0L,
        recordings = recordings?.map { it.toRecordingItemDomain() } ?: emptyList(),
        totalRecordingsCount = totalRecordingsCount ?: 0L,
        status = status ?: ""
    )

fun VideoScreenConfigDto.toVideoScreenConfigDomain(): VideoScreenConfigDomain =
    VideoScreenConfigDomain(
        userConfirmationPopUp = userConfirmationPopUp?.toTriggerSetsDomain(),
        orderData = orderData?.toCompletePaymentDomain() ?: OrderDataDomain(),
        recordingData = recordingData?.toVideoDataDomain() ?: VideoDataDomain()
    )

/**
 * A missing data block yields VideoScreenConfigDomain() and a missing statusCode yields 0L.
 */
fun VideoScreenResponseDto.toVideoScreenDomain(): VideoScreenResponseDomain =
    VideoScreenResponseDomain(
        data = data?.toVideoScreenConfigDomain() ?: VideoScreenConfigDomain(),
        status = status ?: "",
        statusCode = statusCode ?: 0L
    )
