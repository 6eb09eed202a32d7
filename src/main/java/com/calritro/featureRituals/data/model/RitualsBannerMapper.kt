/*
 * Converts the nullable banner response model into app.rituals domain objects, giving defaults to
 * required fields and leaving optional ones nullable.
 */
package com.calritro.featureRituals.data.model

import app.rituals.RitualsBanner
import app.rituals.RitualsBannerItem
import app.rituals.PlatformSupport as RitualsPlatformSupport

object RitualsBannerMapper {

    /**
     * Status becomes an empty string when absent, and the surviving entries keep their original
     * list order.
     */
    fun map(dto: RitualsBannerDTO): RitualsBanner {
        // Null entries in the list are skipped; a missing list becomes empty
        return RitualsBanner(
            dto.data?.mapNotNull { it?.let { item -> mapBanner(item) } } ?: emptyList(),
            dto.status ?: ""
        )
    }

    private fun mapBanner(data: RitualsBannerDTO.Data): RitualsBannerItem {
        // Arguments are positional, so their order must match the RitualsBannerItem constructor.
        // An entry with only id 5 maps to url "", type "", isActive false, sequence 0 and all
        // three platform flags false.
        return RitualsBannerItem(
            data.id ?: 0L,
            data.url ?: "",
            data.deepLinkUrl,
            data.type ?: "",
            data.isActive ?: false,
            data.sequence ?: 0L,
            data.startTime,
            data.endTime,
            data.creationTime,
            data.updationTime,
            data.productId,
            data.productTagId,
            data.productTypeId,
            data.targetingRules,
            RitualsPlatformSupport(
                data.isForAndroid ?: false,
                data.isForIos ?: false,
                data.isForWeb ?: false
            )
        )
    }
}
