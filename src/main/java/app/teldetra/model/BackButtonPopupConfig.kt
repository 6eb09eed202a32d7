/*
 * Carries the visibility flag and the three texts of a stay-or-exit popup, with equality, hashing
 * and printing all based on every field's value.
 */
package app.teldetra.model

class BackButtonPopupConfig(
    val shouldShow: Boolean,
    val textStay: String,
    val message: String,
    val textExit: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackButtonPopupConfig) return false
        if (shouldShow != other.shouldShow) return false
        if (textStay != other.textStay) return false
        if (message != other.message) return false
        if (textExit != other.textExit) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts at 1231 when shouldShow is true or 1237 when false, then folds in each string as
        // 31 * result + hash.
        var result = shouldShow.hashCode()
        result = 31 * result + textStay.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + textExit.hashCode()
        return result
    }

    override fun toString(): String {
        return "BackButtonPopupConfig(shouldShow=$shouldShow, textStay=$textStay, message=$message, textExit=$textExit)"
    }
}
