package formatting

import java.text.NumberFormat

/**
 * Writes a progress fraction (0.0 to 1.0) as a percentage in the device's locale: 0.425 gives
 * "43%", or "42.5%" with decimals; grouping separates thousands.
 */
object PercentFormat {

    fun format(progress: Float, withDecimals: Boolean, withGrouping: Boolean): String {
        val format = NumberFormat.getPercentInstance()
        format.maximumFractionDigits = if (withDecimals) 2 else 0
        format.isGroupingUsed = withGrouping
        return format.format(progress.toDouble())
    }
}
