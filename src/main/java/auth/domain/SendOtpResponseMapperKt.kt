/*
 * Copies SendOtpResponseDto fields by position into SendOtpResponseDomain, so their order must
 * match.
 */
package auth.domain

import com.calritro.authPackage.data.dto.SendOtpResponseDto

fun SendOtpResponseDto.toSendOtpResponseDomain(): SendOtpResponseDomain {
    return SendOtpResponseDomain(status,vendor,token,reason)
}
