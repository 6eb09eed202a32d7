/*
 * Turns a RitualsDTO, whose fields may all be null, into a RitualPage of non-null values.
 * mapRituals is the public entry point and hands each list item to mapContent. Every missing value
 * becomes a fixed default: 0, 0L or 0.0 for numbers, an empty string for text, and false for
 * flags. The object keeps no state, so both functions are safe to call from any caller.
 */
package com.calritro.featureRituals.data.model

import app.rituals.RitualContent
import app.rituals.RitualPage

object RitualsMapper {

    /**
     * Each null field becomes the zero of its own numeric type, an empty string or false. Because
     * of this, a missing value and a real zero look the same after mapping. For example, a DTO
     * with price null and offerPrice 199.0 maps to price 0.0 and offerPrice 199.0.
     */
    private fun mapContent(content: RitualsDTO.Content): RitualContent {
        // The arguments are named, so their order does not matter, but each DTO field must go to
        // the domain field of the same name.
        return RitualContent(
            id = content.id ?: 0L,
            name = content.name.orEmpty(),
            description = content.description.orEmpty(),
            shortDescription = content.shortDescription.orEmpty(),
            defaultImage = content.defaultImage.orEmpty(),
            latestImage = content.latestImage.orEmpty(),
            price = content.price ?: 0.0,
            offerPrice = content.offerPrice ?: 0.0,
            offerPercent = content.offerPercent ?: 0.0,
            avgSellingPrice = content.avgSellingPrice ?: 0.0,
            deliveryCharge = content.deliveryCharge ?: 0.0,
            minDeliveryTime = content.minDeliveryTime ?: 0L,
            maxDeliveryTime = content.maxDeliveryTime ?: 0L,
            rating = content.rating ?: 0.0,
            orders = content.orders ?: 0L,
            sales = content.sales ?: 0,
            revenue = content.revenue ?: 0.0,
            productRank = content.productRank ?: 0L,
            sequence = content.sequence ?: 0,
            skuCode = content.skuCode.orEmpty(),
            slug = content.slug.orEmpty(),
            productTypeName = content.productTypeName.orEmpty(),
            productTypeSlug = content.productTypeSlug.orEmpty(),
            categoryType = content.categoryType.orEmpty(),
            epoojaType = content.epoojaType.orEmpty(),
            productSaleType = content.productSaleType.orEmpty(),
            isActive = content.isActive ?: false,
            isVisibleToUser = content.isVisibleToUser ?: false,
            isChatActive = content.isChatActive ?: false,
            isCodAvailable = content.isCodAvailable ?: false,
            isToHideFromForeign = content.isToHideFromForeign ?: false,
            isToShowConsultantList = content.isToShowConsultantList ?: false,
            isAddOnsMandatory = content.isAddOnsMandatory ?: false,
            consultantPercent = content.consultantPercent ?: 0.0,
            referralPercent = content.referralPercent ?: 0.0,
            creationTime = content.creationTime ?: 0L,
            updationTime = content.updationTime ?: 0L,
            adminId = content.adminId ?: 0L,
            lastApproveAdminId = content.lastApproveAdminId ?: 0L,
            productTypeId = content.productTypeId ?: 0L,
            minConsultantPrice = content.minConsultantPrice ?: 0.0,
            minConsultingPriceIndian = content.minConsultingPriceIndian ?: 0.0,
            minConsultingPriceForeign = content.minConsultingPriceForeign ?: 0.0,
            minConsultantMrp = content.minConsultantMrp ?: 0.0,
            minConsultantMrpIndian = content.minConsultantMrpIndian ?: 0.0,
            minConsultantMrpForeign = content.minConsultantMrpForeign ?: 0.0,
            priceForeign = content.priceForeign ?: 0.0,
            offerPriceInInr = content.offerPriceInInr ?: 0.0,
            offerPriceInInrForeign = content.offerPriceInInrForeign ?: 0.0,
            priceNew = content.priceNew ?: 0.0,
            merchantPrice = content.merchantPrice ?: 0.0
        )
    }

    /**
     * A null content list gives an empty list. Null items inside the list are dropped, because let
     * is never run for them and mapNotNull skips the null it returns. For example, content [a,
     * null, b] maps to two items.
     */
    fun mapRituals(dto: RitualsDTO): RitualPage {
        // totalElements and totalPages are copied from the DTO, not counted from content, so they
        // can disagree with the mapped list size. When either is null it becomes 0.
        return RitualPage(
            content = dto.content?.mapNotNull { it?.let(::mapContent) }.orEmpty(),
            productCategoryName = dto.productCategoryName.orEmpty(),
            productSaleType = dto.productSaleType.orEmpty(),
            status = dto.status.orEmpty(),
            totalElements = dto.totalElements ?: 0,
            totalPages = dto.totalPages ?: 0,
            reason = dto.reason.orEmpty()
        )
    }
}
