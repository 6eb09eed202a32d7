package app.teldetra

import app.teldetra.model.Gift
import app.teldetra.model.TeldetraGift
import com.calritro.data.model.TeldetraGiftDTO

/**
 * Maps the gifts an astrologer can be sent to the domain, replacing nulls with empty strings,
 * zeros or false.
 */
object GiftMapper {

    fun toAstroGift(dto: TeldetraGiftDTO): TeldetraGift {
        return TeldetraGift(
            gifts = dto.data.orEmpty().map {
                Gift(
                    id = it.id ?: 0,
                    productName = it.productName.orEmpty(),
                    productPic = it.productPic.orEmpty(),
                    gifUrl = it.gifUrl.orEmpty(),
                    price = it.price ?: 0,
                    active = it.active ?: false
                )
            },
            status = dto.status.orEmpty()
        )
    }
}
