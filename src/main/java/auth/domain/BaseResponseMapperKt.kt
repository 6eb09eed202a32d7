/*
 * Maps a BaseResponseDto to BaseResponseDomain, where success means the status equals "success" in
 * any letter case.
 */
package auth.domain

import com.calritro.authPackage.data.dto.BaseResponseDto

fun BaseResponseDto.toBaseResponseDomain() = BaseResponseDomain(
    isSuccess = status.equals("success", ignoreCase = true),
    reason = reason ?: ""
)
