package progressformat

import com.mackhartley.roundedprogressbar.ProgressTextFormatter
import formatting.PercentFormat

class PercentTextFormatter(
    private val withDecimals: Boolean = false,
    private val withGrouping: Boolean = false
) : ProgressTextFormatter {

    override fun a(): String {
        return "10%"
    }

    /**
     * Delegates to PercentFormat with the two flags fixed at construction; both default to false.
     */
    override fun b(progress: Float): String {
      return  PercentFormat.format(progress, withDecimals, withGrouping)
    }

    companion object
}
