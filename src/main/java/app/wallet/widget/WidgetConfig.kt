/*
 * Holds one widget's settings as a mutable, Java-serializable object. Constructor parameters carry
 * amounts, limits and flags, and only amount, fee, timestamp, limit, preselected, recommended and
 * gatewayIdentifier among them can be reassigned. Body properties start at defaults and are set
 * after construction.
 */
package app.wallet.widget

import gateway.PaymentGateway
import app.wallet.items.RecurringPaymentDomain
import java.io.Serializable

/**
 * As a plain class it compares by identity. Serializing needs PaymentGateway and
 * RecurringPaymentDomain to be Serializable, and with no serialVersionUID declared, any change to
 * the fields changes the computed one.
 */
class WidgetConfig(
    var amount: Double = 0.0,
    var fee: Double = 0.0,
    val minValue: Double = 0.0,
    val maxValue: Double = 0.0,
    val icon: String = "",
    val viewType: String = "",
    val featured: Boolean = false,
    val description: String = "",
    val methodName: String = "",
    val active: Boolean = false,
    var timestamp: Long = 0,
    val category: String = "",
    val mid: String = "",
    val duration: Long = 0,
    val type: String = "",
    var limit: Long = 0,
    val threshold: Double = 0.0,
    var preselected: Boolean = false,
    var recommended: Boolean = true,
    var gatewayIdentifier: String = "",
) : Serializable {
    var gateway: PaymentGateway = PaymentGateway.RAZORPAY
    var rank: Long = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var lastShownTime: Long = 0
    var discountPercent: Double = 0.0
    var expiryTime: Long = 0
    var minAmount: Double = 0.0
    var title = ""
    var subtitle = ""
    var header = ""
    var enabled = false
    var visible = false
    var footer = ""
    /**
     * Starts at -1 rather than 0, unlike the other time fields.
     */
    var lastSeenTime: Long = -1L
    var highlighted: Boolean = false
    var actionUrl: String = ""
    var deepLink: String = ""
    var tooltip: String = ""
    var style: RecurringPaymentDomain = RecurringPaymentDomain()
    var hint: String = ""
    var badge: String = ""
    var caption: String = ""
    /**
     * Starts at -1, while rank, priority and position start at 0.
     */
    var order: Long = -1
    var ratio: Double = 0.0
    var scale: Double = 0.0
    var priority: Long = 0
    var position: Long = 0
    var weight: Double = 0.0
    var label = ""
    /** The amount to take through Paytm; 0 when the payment does not go through Paytm. */
    var paytmAmount: Double = 0.0
    /** "METHOD" prefills the chosen payment method in the gateway's form; empty prefills none. */
    var prefillMode: String = ""
}
