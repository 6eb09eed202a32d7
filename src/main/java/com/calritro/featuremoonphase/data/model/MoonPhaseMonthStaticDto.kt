/*
 * Carries section texts, colours keyed by state name and a calculation disclosure as Gson reads
 * them from JSON.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All-null defaults give a no-argument constructor, so absent keys stay null.
 */
@Keep
data class MoonPhaseMonthStaticDto(
    @SerializedName("section_title") val sectionTitle: String? = null,
    @SerializedName("section_description") val sectionDescription: String? = null,
    @SerializedName("locked_footer") val lockedFooter: String? = null,
    @SerializedName("state_colors") val stateColors: Map<String, StateColorDto>? = null,
    @SerializedName("calc_disclosure") val calcDisclosure: CalcDisclosureDto? = null
)
