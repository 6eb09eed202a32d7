/*
 * Produces progress-bar label text by passing the progress value and both formatting flags to
 * PercentFormat.
 */
package progressformat

import com.mackhartley.roundedprogressbar.ProgressTextFormatter
import formatting.PercentFormat

class PercentTextFormatter(
    private val withDecimals: Boolean = false,
    private val withGrouping: Boolean = false
) : ProgressTextFormatter {

    /**
     * This is a constant sample string, independent of the actual progress value.
     */
    override val minWidthString: String
        get() = "10%"

    override fun getProgressText(progress: Float): String {
      return  PercentFormat.format(progress, withDecimals, withGrouping)
    }

    companion object
}
