/*
 * Turns nullable paylater DTOs into non-null widget models: null strings become empty or fixed hex
 * colors, null numbers become zero, null lists become empty or default lists, and missing nested
 * objects become default-constructed instances. toAutoPayResponse is the entry point: it calls
 * toCard, which calls toTag and toCta, and it calls toPaymentInfo with isEnabled, where null ends
 * as active = false.
 */
package app.wallet.widget

import com.calritro.atPayments.paylater.model.AutoPayResponseDto
import com.calritro.atPayments.paylater.model.CardDto
import com.calritro.atPayments.paylater.model.CtaDto
import com.calritro.atPayments.paylater.model.PaymentInfoDto
import com.calritro.atPayments.paylater.model.TagDto

// Mapper functions for converting DTO to domain model
fun AutoPayResponseDto.toAutoPayResponse(isEnabled: Boolean?): AutoPayResponse{
    // A null card DTO yields Card(), not toCard's defaults. Card() has an empty subtitleTextColor
    // and no background colors, while a card DTO with all fields null gets "#7b7b7b" and a
    // two-color list.
    return AutoPayResponse(
        variationNumber = this.variationNumber ?: 0,
        title = this.title ?: "",
        subtitle = this.subtitle ?: "",
        iconUrl = this.iconUrl ?: "",
        card = this.card?.toCard() ?: Card(),
        paymentInfo = this.paymentInfo?.toPaymentInfo(isEnabled) ?: WidgetConfig()
    )
}

fun CardDto.toCard(): Card {
    // The two-color fallback applies only when the DTO list is null; an empty list from the DTO is
    // kept as it is.
    return Card(
        iconUrl = this.iconUrl ?: "",
        title = this.title ?: "",
        subtitle = this.subtitle ?: "",
        subtitleTextColor = this.subtitleTextColor ?: "#7b7b7b",
        subtitleBackgroundColors = this.subtitleBackgroundColors ?: listOf("#E7FFF1", "#FFFFFF"),
        tag = this.tag?.toTag() ?: Tag(),
        points = this.points ?: emptyList(),
        cta = this.cta?.toCta() ?: Cta()
    )
}

fun CtaDto.toCta(): Cta {
    // These hex defaults apply only to a present cta DTO; a null cta in toCard gives Cta() with
    // empty colors.
    return Cta(
        buttonText = this.buttonText ?: "",
        buttonColor = this.buttonColor ?: "#2D9B5B",
        refundNoteBackgroundColor = this.refundNoteBackgroundColor ?: "#F4FFF4",
        refundNoteTextColor = this.refundNoteTextColor ?: "#494747",
        refundNote = this.refundNote ?: "",
        buttonTextColor = this.buttonTextColor ?: "#121212"
    )
}

// Fields not carried by the DTO keep the defaults of WidgetConfig
fun PaymentInfoDto.toPaymentInfo(isEnabled: Boolean?): WidgetConfig {
    // The DTO's description is stored as description. Numeric ids default to 0.
    return WidgetConfig(
        amount = this.amount ?: 0.0,
        viewType = this.viewType ?: "",
        type = this.type ?: "",
        featured = this.isRecommended ?: false,
        methodName = this.methodName ?: "",
        description = this.description ?: "",
        recommended = this.recurringMandate ?: false,
        duration = this.id ?: 0,
        mid = this.mid ?: "",
        timestamp = this.typeId ?: 0,
        icon = this.icon ?: "",
        limit = this.gatewayId ?: 0,
        minValue = this.cashbackPercentage  ?: 0.0,
        active = isEnabled ?: false,
        gatewayIdentifier = this.gatewayIdentifier ?: ""
    )
}

fun TagDto.toTag(): Tag {
    // Text and image fall back to empty strings and colors to fixed hex values.
    return Tag(
        text = this.text ?: "",
        backgroundColor = this.backgroundColor ?: "#F2E54A",
        textColor = this.textColor ?: "#302F30",
        image = this.image ?: ""
    )
}
