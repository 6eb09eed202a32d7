package app.recharge.mapping

import com.raldevo.data.models.LowRechargeInfoDto

/**
 * Turns the backend's low-balance attributes into the card the screens show; an absent card or
 * text becomes empty text.
 */
object LowRechargeMappers {

    @JvmStatic
    fun toLowRechargeUiModel(dto: LowRechargeInfoDto): LowRechargeInfoDto2 = LowRechargeInfoDto2(
        title = dto.card?.heading ?: "",
        description = dto.card?.subheading ?: ""
    )
}
