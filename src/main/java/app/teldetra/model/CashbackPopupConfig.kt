/*
 * Carries the texts, image URL string, cashback label and visibility flag for a cashback popup, as
 * a value whose equals, hashCode and toString cover all seven fields in declaration order.
 */
package app.teldetra.model

class CashbackPopupConfig(
    val cta: String,
    val heading: String,
    val subHeading: String,
    val footer: String,
    val imageUrl: String,
    val shouldShow: Boolean,
    val cashback: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CashbackPopupConfig) return false
        if (cta != other.cta) return false
        if (heading != other.heading) return false
        if (subHeading != other.subHeading) return false
        if (footer != other.footer) return false
        if (imageUrl != other.imageUrl) return false
        // shouldShow is checked after the five strings, so two configs that differ only in
        // visibility still go through all the string comparisons first.
        if (shouldShow != other.shouldShow) return false
        if (cashback != other.cashback) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cta.hashCode()
        result = 31 * result + heading.hashCode()
        result = 31 * result + subHeading.hashCode()
        result = 31 * result + footer.hashCode()
        result = 31 * result + imageUrl.hashCode()
        // Booleans add 1231 for true or 1237 for false at this step.
        result = 31 * result + shouldShow.hashCode()
        result = 31 * result + cashback.hashCode()
        return result
    }

    override fun toString(): String {
        return "CashbackPopupConfig(cta=$cta, heading=$heading, subHeading=$subHeading, footer=$footer, imageUrl=$imageUrl, shouldShow=$shouldShow, cashback=$cashback)"
    }
}
