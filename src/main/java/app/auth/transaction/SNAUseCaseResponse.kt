/*
 * Pairs token, uid and timer settings with an array of PriradorResponse values. equals and
 * hashCode compare the array by its contents rather than by identity, so two instances with equal
 * elements are equal, and both methods handle a null array the same way.
 */
package app.auth.transaction

import app.auth3.PriradorResponse
import app.auth3.TokenAsIdUIdAndTimerSettings

data class SNAUseCaseResponse(
    val tokenAsIdUIdAndTimerSettings: TokenAsIdUIdAndTimerSettings?,
    val priradorResponse: Array<PriradorResponse>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SNAUseCaseResponse

        if (tokenAsIdUIdAndTimerSettings != other.tokenAsIdUIdAndTimerSettings) return false
        if (!priradorResponse.contentEquals(other.priradorResponse)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tokenAsIdUIdAndTimerSettings?.hashCode() ?: 0
        result = 31 * result + priradorResponse.contentHashCode()
        return result
    }
}
