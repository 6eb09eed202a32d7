/*
 * Holds three place-of-supply text fields, all empty unless given.
 */
package app.recharge.domain

data class PlaceOfSupplyDomain(
    val selectedState: String = "",
    val warrant: String = "",
    val placeOfSupplyValue: String = ""
)
