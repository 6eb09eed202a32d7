/*
 * Models the JSON payload for a grouped layout. It carries the groups and banners to show, the
 * positions where the spell, tarot, horoscope and similar sections go, quick suggestion strings
 * and a few display flags.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Spell, tarot and horoscope each take a list of positions. Connect-again, the spell product list
 * and the call consultants group each take a single position. Both configs use GroupConfigDto, and
 * every property is nullable.
 */
@Keep
data class LumusGroupingBannerDto(
    @SerializedName("groups")                val groups: List<GroupDto>?,
    @SerializedName("banners")               val banners: List<BannerDto>?,
    @SerializedName("spellPosition")         val spellPosition: List<Long>?,
    @SerializedName("tarotPosition")         val tarotPosition: List<Long>?,
    @SerializedName("horoscopePosition")     val horoscopePosition: List<Long>?,
    @SerializedName("connectAgainPosition")  val connectAgainPosition: Long?,
    @SerializedName("quickSuggestions")      val quickSuggestions: List<String>?,
    @SerializedName("showTrendingPremium")   val showTrendingPremium: Boolean?,
    @SerializedName("showAiPoweredInLumus")  val showAiPoweredInLumus: Boolean?,
    @SerializedName("callConsultantsGroupConfig")  val callConsultantsGroupConfig: GroupConfigDto?,
    @SerializedName("spellProductListConfig")  val spellProductListConfig: GroupConfigDto?,
    @SerializedName("spellProductListPosition")  val spellProductListPosition: Long?,
    @SerializedName("callConsultantsGroupPosition") val callConsultantsGroupPosition: Long?,
)
