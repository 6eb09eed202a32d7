/*
 * Converts whole dp to pixels using the context's display density, truncating any fraction.
 */
package com.calritro.utils

import android.content.Context
import android.util.TypedValue

object DimensionUtils {

    /**
     * At density 2.75, 10 dp gives 27.5, which toInt truncates to 27.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
