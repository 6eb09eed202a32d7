/*
 * Turns the nullable expiry response DTO into non-null domain and per-row models, replacing
 * missing text with empty strings or fixed labels and resolving colour strings to Android colour
 * ints.
 */
package wallet.expiry

import android.graphics.Color
import com.calritro.walletTransactions.data.dto.ExpiryResponseDto

/**
 * Every row copies the top-level renew label, so all rows share one button text; a null entry list
 * yields no rows, a null ledgerId becomes 0, and isExpired is true only for a status equal to
 * EXPIRED ignoring case.
 */
fun ExpiryResponseDto.toDomain(): ExpiryDomainModel {
    return ExpiryDomainModel(
        status = this.status ?: "",
        reason = this.reason ?: "",
        currencySymbol = this.currencyDto?.symbol ?: "",
        renewButtonText = this.renewButtonText ?: "Reclaim",
        items = this.expiryEntries?.map { item ->
            ExpiryUiModel(
                ledgerId = item.ledgerId ?: 0L,
                title = item.title ?: "",
                dateTime = item.subTitle ?: "",
                amount = item.amountDisplay ?: "",
                amountColor = parseColorOrDefault(item.amountColor),
                expiryText = item.expiryText ?: "",
                expiryTextColor = parseColorOrDefault(item.expiryColor),
                isExpired = item.status?.equals("EXPIRED", ignoreCase = true) ?: false,
                renewalAllowed = item.renewalAllowed ?: false,
                cashTypeToShow = item.cashTypeToShow ?: "",
                textColour = parseColorOrDefault(item.textColour),
                backGroundColour = parseColorOrDefault(item.backGroundColour),
                renewButtonText = this.renewButtonText ?: "Reclaim",
                cashType = item.cashType ?: ""
            )
        } ?: emptyList()
    )
}

private fun parseColorOrDefault(colour: String?): Int {
    return try {
        // A null colour falls back to a fixed hex string; a malformed value such as "#12345" makes
        // parseColor throw, and the catch returns Color.GRAY.
        Color.parseColor(colour ?: "#9CA3AF")
    } catch (e: Exception) {
        Color.GRAY
    }
}
