/*
 * Converts nullable tarot DTOs into non-null domain models, replacing each missing field with a
 * default: empty string, false, an empty card list, or a generic failure reason.
 */
package com.calritro.featureTarotReading

fun TarotModelDTO.DataDTO.CardDTO.toTarotCard(): CardDomain {
    return CardDomain(
        imageUrl = this.imageUrl ?: "",
        isReversed = this.isReversed ?: false,
        name = this.name ?: ""
    )
}

fun TarotModelDTO.DataDTO.toTarotReadingResult(): TarotReadingResult {
    // Null entries inside the card list are dropped rather than mapped.
    return TarotReadingResult(
        cards = this.cards?.mapNotNull { it?.toTarotCard() } ?: emptyList(),
        success = this.success ?: false
    )
}

fun TarotModelDTO.toTarotResponse(): TarotModelDomain {
    val dto = this

    return TarotModelDomain(
        data = dto.data?.toTarotReadingResult() ?: TarotReadingResult(),
        success = dto.success ?: false,
        reason = dto.reason ?: "Something went wrong"
    )
}
