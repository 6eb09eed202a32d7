/*
 * Holds one payment method as an immutable value with non-null defaults for every field. Because
 * of those defaults, an entry can be built from just a few fields, as the appended UPI entry in
 * the mapper is.
 */
package app.wallet.items

import org.json.JSONObject

/**
 * The generated equals and copy cover every field, including originalJson and the nested
 * additionalMethods list.
 */
data class MethodDomain(
    val sequence: Int = 0,
    val sdkCheckoutDetails: SdkCheckoutDetailsDomain = SdkCheckoutDetailsDomain(),
    val isLastUsed: Boolean = false,
    val uniqueIdentifier: String = "",
    val brandingLogo: String = "",
    val isRecommended: Boolean = false,
    val viewType: String = "",
    val icon: String = "",
    val mid: String = "",
    val methodName: String = "",
    val cashBackPercentage: Double = 0.0,
    val typeId: Long = 0L,
    val category: String = "",
    val type: String = "",
    val packageName: String = "",
    val gatewayId: Long = 0L,
    val description: String = "",
    val originalJson: JSONObject = JSONObject(),
    val gatewayIdentifier: String = "",
    val additionalMethods: List<MethodDomain> = emptyList()
)
