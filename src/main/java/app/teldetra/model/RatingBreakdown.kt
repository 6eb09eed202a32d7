/*
 * Holds one RatingStar for each star level from one to five as a value type. All five are private,
 * so this class exposes them only through equality, hashing and its printed form.
 */
package app.teldetra.model

class RatingBreakdown(
    private val oneStar: RatingStar,
    private val twoStar: RatingStar,
    private val threeStar: RatingStar,
    private val fourStar: RatingStar,
    private val fiveStar: RatingStar,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingBreakdown) return false
        if (oneStar != other.oneStar) return false
        if (twoStar != other.twoStar) return false
        if (threeStar != other.threeStar) return false
        if (fourStar != other.fourStar) return false
        if (fiveStar != other.fiveStar) return false
        return true
    }

    override fun hashCode(): Int {
        // Position matters: the same RatingStar placed in oneStar rather than fiveStar is weighted
        // by a different power of 31.
        var result = oneStar.hashCode()
        result = 31 * result + twoStar.hashCode()
        result = 31 * result + threeStar.hashCode()
        result = 31 * result + fourStar.hashCode()
        result = 31 * result + fiveStar.hashCode()
        return result
    }

    override fun toString(): String {
        return "RatingBreakdown(oneStar=$oneStar, twoStar=$twoStar, threeStar=$threeStar, fourStar=$fourStar, fiveStar=$fiveStar)"
    }
}
