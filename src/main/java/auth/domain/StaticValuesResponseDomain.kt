/*
 * Domain static-value result whose value is an optional Boolean flag.
 */
package auth.domain

data class StaticValuesResponseDomain(val status: String?,val value:Boolean?, val reason: String)
