/*
 * Converts nullable wallet transfer objects into domain models, turning null strings into empty
 * strings and missing nested objects into default instances.
 */
package app.wallet

import com.calritro.walletTransactions.data.dto.DataDto
import com.calritro.walletTransactions.data.dto.UserCurrencyDtoDto
import com.calritro.walletTransactions.data.dto.WalletBreakUpDTO

/**
 * A null currency object falls back to an empty UserCurrencyDtoDomain, so the result never holds
 * null.
 */
internal fun DataDto.toDataDomain() =
    DataDomain(
        netVirtualAmount = netVirtualAmount ?: "",
        userCurrencyDto = userCurrencyDto?.toUserCurrencyDomain() ?: UserCurrencyDtoDomain(),
        userRealAmountTitle = userRealAmountTitle ?: "",
        walletAmountInString = walletAmountInString ?: "",
        userVirtualAmountTitle = userVirtualAmountTitle ?: "",
        netRealAmount = netRealAmount ?: ""
    )

internal fun UserCurrencyDtoDto.toUserCurrencyDomain() =
    UserCurrencyDtoDomain(
        symbol = symbol ?: "",
        isoCode = isoCode ?: ""
    )

/**
 * Entry point: it calls toDataDomain, which calls toUserCurrencyDomain; null data yields an
 * all-empty DataDomain.
 */
fun WalletBreakUpDTO.toWalletBreakUpDomain() =
    WalletBreakUpDomain(
        data = data?.toDataDomain() ?: DataDomain(),
        status = status ?: ""
    )
