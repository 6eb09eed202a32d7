/*
 * Wraps a block in an Android trace section and reports its wall-clock duration to an optional
 * tracker.
 */
package com.microsoft.clarity.util

import android.os.Trace
import com.microsoft.clarity.performance.PerformanceTracker

internal object TraceUtil {
    inline fun <T> trace(
        section: String,
        tracker: PerformanceTracker?,
        code: () -> T,
    ): T =
        try {
            Trace.beginSection(section)
            val startTime = System.currentTimeMillis()
            code().also {
                val elapsed = System.currentTimeMillis() - startTime
                // The duration is recorded only when code returns normally, but finally always
                // ends the section, so begin and end stay paired.
                tracker?.recordDuration(section, elapsed)
            }
        } finally {
            Trace.endSection()
        }
}
