/*
 * Converts a paywall response DTO, whose parts may be null, into a PaywallOffer built only from
 * non-null values. toPaywallOffer unwraps data and its paywallConfig, then hands each nested
 * section to a private helper. Each helper swaps a null section for a newly built DTO and replaces
 * each null field with an empty string, zero or false, so partial or missing JSON never fails
 * here. The object holds no state, so the helpers can be called in any order.
 */
package app.insights.mapper

import com.calritro.featureinsights.data.model.ButtonDto
import com.calritro.featureinsights.data.model.Feature
import com.calritro.featureinsights.data.model.PaywallAction
import com.calritro.featureinsights.data.model.PaywallActionsDto
import com.calritro.featureinsights.data.model.PaywallConfigDto
import com.calritro.featureinsights.data.model.PaywallContent
import com.calritro.featureinsights.data.model.PaywallContentDto
import com.calritro.featureinsights.data.model.PaywallDataDto
import com.calritro.featureinsights.data.model.PaywallOffer
import com.calritro.featureinsights.data.model.PaywallPrice
import com.calritro.featureinsights.data.model.PaywallPricingDto
import com.calritro.featureinsights.data.model.PaywallResponseDto
import com.calritro.featureinsights.data.model.PaywallTrial
import com.calritro.featureinsights.data.model.PaywallTrialDto
import com.calritro.featureinsights.data.model.PricingUiConfigDto
import com.calritro.featureinsights.data.model.Sku
import com.calritro.featureinsights.data.model.SkuDto
import com.calritro.featureinsights.data.model.SuccessPopup
import com.calritro.featureinsights.data.model.SuccessPopupDto
import com.calritro.featureinsights.data.model.TextConfigDto
import com.calritro.featureinsights.data.model.TextStyle

object PaywallDtoMapper {

    /**
     * A null dto.data still yields an offer, with isEnabled false and all content empty.
     */
    fun toPaywallOffer(dto: PaywallResponseDto): PaywallOffer {

        // A missing data block is replaced by a newly built DTO, so every later read goes through
        // the same elvis fallbacks instead of a separate null branch.
        val data = dto.data ?: PaywallDataDto()
        // The same applies to a missing config; each section below is passed on, possibly null,
        // and each helper handles its own null.
        val config = data.paywallConfig ?: PaywallConfigDto()

        // footer and trialEligible are read straight from config; sku comes from data, not
        // config.
        return PaywallOffer(
            isEnabled = data.isPaywallEnabled ?: false,
            content = mapContent(config.paywallContent),
            pricing = mapPricing(config.paywallPricing),
            actions = mapActions(config.paywallActions),
            footer = config.paywallFooter ?: "",
            trialEligible = config.isTrialEligible ?: false,
            trial = mapTrial(config.paywallTrial),
            successPopup = mapSuccessPopup(config.successPopup),
            sku = mapSku(data.sku)
        )
    }

    // ---------------- Mapping Helpers ----------------

    private fun mapContent(dto: PaywallContentDto?): PaywallContent {
        // A null section becomes a default-built DTO so the field fallbacks below serve both the
        // missing-section and missing-field cases.
        val src = dto ?: PaywallContentDto()
        return PaywallContent(
            description = src.description ?: "",
            features = (src.features ?: emptyList()).map {
                // Null list entries are kept as all-empty Features rather than dropped, so the
                // count matches the source: [null, item with title "A"] gives two Features, the
                // second ("", "", "A"). The arguments are positional (description, image, title),
                // so their order must follow Feature's constructor.
                Feature(it?.description ?: "", it?.image ?: "", it?.title ?: "")
            },
            headerImage = src.headerImage ?: "",
            headerName = src.headerName ?: "",
            subtitle = src.subtitle ?: "",
            title = src.title ?: "",
            variation = src.variation ?: 0
        )
    }

    /**
     * actualPrice is renamed originalPrice; absent prices become 0.0 and hasDiscount becomes false
     * rather than throwing.
     */
    private fun mapPricing(dto: PaywallPricingDto?): PaywallPrice {
        val src = dto ?: PaywallPricingDto()
        // Both text styles come from this one UI config; if it is absent, both are built from
        // defaults with empty text and zero size and weight.
        val uiConfig = src.paywallPricingUiConfig ?: PricingUiConfigDto()

        return PaywallPrice(
            finalPrice = src.finalPrice ?: 0.0,
            originalPrice = src.actualPrice ?: 0.0,
            currencySymbol = src.currencySymbol ?: "",
            hasDiscount = src.hasDiscount ?: false,
            finalPriceTextStyle = mapTextConfig(uiConfig.finalPriceTextConfig),
            packageInfoTextStyle = mapTextConfig(uiConfig.packageInfoTextConfig)
        )
    }

    private fun mapActions(dto: PaywallActionsDto?): PaywallAction {
        val src = dto ?: PaywallActionsDto()
        // A missing button still yields an action with empty buttonText and buttonAction, while
        // description is read from the section itself.
        val btn = src.button ?: ButtonDto()
        return PaywallAction(
            buttonText = btn.text ?: "",
            buttonAction = btn.action ?: "",
            description = src.description ?: ""
        )
    }

    private fun mapTrial(dto: PaywallTrialDto?): PaywallTrial {
        val src = dto ?: PaywallTrialDto()
        // durationUnit is renamed unit; each field falls back on its own, so duration 7 with no
        // unit gives a trial of 7 with an empty unit.
        return PaywallTrial(
            duration = src.duration ?: 0,
            unit = src.durationUnit ?: "",
            displayText = src.displayText ?: ""
        )
    }

    private fun mapSuccessPopup(dto: SuccessPopupDto?): SuccessPopup {
        val src = dto ?: SuccessPopupDto()
        // Field names carry over one to one, with an empty string for any that is absent.
        return SuccessPopup(
            title = src.title ?: "",
            subtitle = src.subtitle ?: "",
            description = src.description ?: "",
            headerImage = src.headerImage ?: "",
            ctaText = src.ctaText ?: ""
        )
    }

    private fun mapSku(dto: SkuDto?): Sku {
        val src = dto ?: SkuDto()
        // Several fields are renamed, such as validityInDays to validity, amount to baseAmount,
        // gstPercentage to gst, hoursBeforeExpiryToCharge to chargeHoursBefore and currencyIsoCode
        // to currency. The id, businessId and both timestamps default to 0L, so a real zero cannot
        // be told apart from a missing value.
        return Sku(
            id = src.id ?: 0L,
            name = src.name ?: "",
            validity = src.validityInDays ?: 0,
            baseAmount = src.amount ?: 0.0,
            discountAmount = src.discount ?: 0,
            gst = src.gstPercentage ?: 0,
            finalAmount = src.finalAmount ?: 0.0,
            businessId = src.businessId ?: 0L,
            createdAtMillis = src.createdAt ?: 0L,
            updatedAtMillis = src.updatedAt ?: 0L,
            trialDays = src.trialPeriodInDays ?: 0,
            mandateAmount = src.mandateAmount ?: 0.0,
            mandateRefundable = src.isMandateRefundable ?: false,
            type = src.skuType ?: "",
            chargeHoursBefore = src.hoursBeforeExpiryToCharge ?: 0,
            currency = src.currencyIsoCode ?: ""
        )
    }

    /**
     * The DTO field isStrikeThrough maps to isStrikeThrough; size and weight default to 0.
     */
    private fun mapTextConfig(dto: TextConfigDto?): TextStyle {
        val src = dto ?: TextConfigDto()
        // A missing colorCode or text becomes an empty string, and strike-through is off unless
        // the DTO sets it.
        return TextStyle(
            colorCode = src.colorCode ?: "",
            isStrikeThrough = src.isStrikeThrough ?: false,
            size = src.size ?: 0,
            weight = src.weight ?: 0,
            text = src.text ?: ""
        )
    }
}
