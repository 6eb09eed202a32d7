/*
 * Maps both static-value DTOs to their domain models by copying status, value and reason in
 * constructor order.
 */
package auth.domain

import com.calritro.authPackage.data.dto.PoStaticValuesResponseDto
import com.calritro.authPackage.data.dto.StaticValuesResponseDto

fun PoStaticValuesResponseDto.toPoStaticValuesResponseDomain():PoStaticValuesResponseDomain{
    return PoStaticValuesResponseDomain(status,value,reason)
}
/**
 * Here value is a Boolean, unlike the Int in the Po variant.
 */
fun StaticValuesResponseDto.toStaticValuesResponseDomain():StaticValuesResponseDomain{
    return StaticValuesResponseDomain(status,value,reason)
}
