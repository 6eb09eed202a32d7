// Stand-in for Microsoft Clarity's PerformanceTracker (com.microsoft.clarity:clarity, not served): keeps
// the durations recorded per section.
package com.microsoft.clarity.performance

class PerformanceTracker {
    private val durations = mutableMapOf<String, MutableList<Long>>()

    fun recordDuration(section: String, durationMillis: Long) {
        synchronized(durations) { durations.getOrPut(section) { mutableListOf() }.add(durationMillis) }
    }

    fun durations(section: String): List<Long> = synchronized(durations) { durations[section]?.toList() ?: emptyList() }
}
