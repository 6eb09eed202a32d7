/*
 * Domain form of the Po static-value response, with an optional integer value.
 */
package auth.domain

data class PoStaticValuesResponseDomain(
    val status: String?,
    val value:Int?,
    val reason: String)
