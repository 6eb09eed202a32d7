/*
 * Maps the renewal response DTOs to domain models, turning every missing string into an empty
 * string.
 */
package wallet.expiry

import com.calritro.walletTransactions.data.dto.RenewCashBackExpiryDataDto
import com.calritro.walletTransactions.data.dto.RenewCashBackExpiryDto

fun RenewCashBackExpiryDataDto.toRenewCashBackExpiryDataDomain(): RenewCashBackExpiryDataDomain {
    return RenewCashBackExpiryDataDomain(
        heading = this.heading ?: "",
        subHeading = this.subHeading ?: ""
    )
}

/**
 * A null data block becomes a domain object with both texts empty, so callers never receive null
 * data.
 */
fun RenewCashBackExpiryDto.toRenewCashBackExpiryDomain(): RenewCashBackExpiryDomain {
    return RenewCashBackExpiryDomain(
        status = this.status ?: "",
        reason = this.reason ?: "",
        data = this.data?.toRenewCashBackExpiryDataDomain()
            ?: RenewCashBackExpiryDataDomain("", "")
    )
}
