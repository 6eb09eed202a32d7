/*
 * Wraps one AmsScreenConfigDomain, defaulting to its no-argument instance so construction needs no
 * inputs.
 */
package app.recharge.domain

data class HomeConfigDataDomain(
    val amsScreenConfig: AmsScreenConfigDomain = AmsScreenConfigDomain()
)
