/*
 * Flattens one polled event response, whose fields may all be null, into an EventActionItem whose
 * values are never null except the interstitial. toActionItem reads the top-level fields, pulls
 * the purchase figures out of the nested metadata, and hands any interstitial to
 * toInterstitialProperties, which maps each of its CTAs through toCtaButton.
 */
package mapper

import com.raldevo.atutils.eventsApiPolling.data.CtaButtonDataDto
import com.raldevo.atutils.eventsApiPolling.data.EventApiPollingResponseData
import com.raldevo.atutils.eventsApiPolling.data.InterstitialPropertiesDto
import com.raldevo.atutils.eventsApiPolling.domain.CtaButton
import com.raldevo.atutils.eventsApiPolling.domain.InterstitialProperties

/**
 * One event from the event poll, with every value filled: which tools it goes to ([eventTool]),
 * what kind it is ([eventType]), its purchase figures, its extra parameters, and the interstitial
 * to show when it carries one.
 */
data class EventActionItem(
    val id: Int,
    val eventName: String,
    val eventType: String,
    val eventTool: String,
    val creationTime: Long,
    val timestamp: String,
    val amount: Double,
    val couponName: String,
    val currency: String,
    val paymentGatewayTransactionId: Long,
    val paymentType: String,
    val transactionId: String,
    val customParameters: Map<String, String>,
    val interstitialProperties: InterstitialProperties?,
)

object EventMapper {

    /** Missing values take the same defaults as the response model. */
    fun toActionItem(data: EventApiPollingResponseData): EventActionItem {
        // Metadata may be absent. Then every purchase field takes its default and
        // interstitialProperties stays null, so a null there marks an event without an
        // interstitial.
        val metadata = data.eventMetadataDTO
        // Numbers default to zero except paymentGatewayTransactionId, which defaults to -1;
        // strings and the parameter map default to empty.
        return EventActionItem(
            id = data.id ?: 0,
            eventName = data.eventName.orEmpty(),
            eventType = data.eventType.orEmpty(),
            eventTool = data.eventTool.orEmpty(),
            creationTime = data.creationTime ?: 0L,
            timestamp = data.timestamp.orEmpty(),
            amount = metadata?.amount ?: 0.0,
            couponName = metadata?.couponName.orEmpty(),
            currency = metadata?.currency.orEmpty(),
            paymentGatewayTransactionId = metadata?.paymentGatewayTransactionId ?: -1L,
            paymentType = metadata?.paymentType.orEmpty(),
            transactionId = metadata?.transactionId.orEmpty(),
            customParameters = metadata?.customParameters.orEmpty(),
            interstitialProperties = metadata?.interstitialProperties?.let { toInterstitialProperties(it) },
        )
    }

    /**
     * Here the defaults are a lifetime of 5000 ms, no dismiss button and HORIZONTAL CTA alignment;
     * a null CTA list becomes an empty list.
     */
    private fun toInterstitialProperties(dto: InterstitialPropertiesDto) = InterstitialProperties(
        heading = dto.heading.orEmpty(),
        body = dto.body.orEmpty(),
        timeToLiveInMillis = dto.timeToLiveInMillis ?: 5000L,
        deepLink = dto.deepLink.orEmpty(),
        type = dto.type.orEmpty(),
        shouldShowDismiss = dto.shouldShowDismiss ?: false,
        bannerImage = dto.bannerImage.orEmpty(),
        backgroundGradientColors = dto.backgroundGradientColors.orEmpty(),
        ctaAlignment = dto.ctaAlignment ?: "HORIZONTAL",
        ctas = dto.ctas.orEmpty().map { toCtaButton(it) },
        campaignId = dto.campaignId ?: 0L,
        campaignName = dto.campaignName.orEmpty(),
    )

    /**
     * A CTA without a radius gets 10, and a missing text, link, action or colour list becomes
     * empty.
     */
    private fun toCtaButton(dto: CtaButtonDataDto) = CtaButton(
        text = dto.text.orEmpty(),
        cornerRadius = dto.cornerRadius ?: 10,
        deeplink = dto.deeplink.orEmpty(),
        action = dto.action.orEmpty(),
        gradientColors = dto.gradientColors.orEmpty(),
    )
}
