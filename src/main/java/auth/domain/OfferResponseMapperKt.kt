/*
 * Maps OfferResponseDto and its nested data to OfferResponseDomain, leaving data null when the DTO
 * has none.
 */
package auth.domain

import com.calritro.authPackage.data.dto.OfferResponseDto

fun OfferResponseDto.DataDto.toOfferData() =OfferResponseDomain.Data(
    isPo = isPo
)

fun OfferResponseDto.toOfferResponseDomain(): OfferResponseDomain {
    return OfferResponseDomain(
        status = status,
        reason = reason,
        data= data?.toOfferData()
    )
}
