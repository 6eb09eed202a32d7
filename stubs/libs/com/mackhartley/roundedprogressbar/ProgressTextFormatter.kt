// Stand-in for RoundedProgressBar's ProgressTextFormatter (com.github.MackHartley:RoundedProgressBar,
// served only by JitPack): turns a progress into the text shown on the bar.
package com.mackhartley.roundedprogressbar

interface ProgressTextFormatter {
    /** The widest text the bar must leave room for. */
    val minWidthString: String

    fun getProgressText(progressValue: Float): String
}
