package analytics3

import com.calritro.utils.AnalyticsLogger

/**
 * Keeps the two most recently recorded activity names in a single list shared by the whole process
 * and maps them to analytics names when asked.
 */
object ScreenHistory {

    private val activities = mutableListOf<String>()
    private const val MAX_SIZE = 2

    @JvmStatic
    fun recordActivity(activityName: String) {
        // When the list is full, index 1 is the newest entry. Recording B onto [A, B] leaves the
        // list as it is, while recording C gives [A, B, C] and then [B, C].
        if (activities.size > 1 && activities[1] == activityName) return
        activities.add(activityName)
        if (activities.size > MAX_SIZE) {
            activities.removeAt(0)
        }
    }

    @JvmStatic
    fun getRecent(): List<String> = activities.takeLast(2)

    @JvmStatic
    fun getRecentActivityNames(): List<String> = getRecent().map { AnalyticsLogger.fromActivityName(it) }

    @JvmStatic
    fun removeActivity(activityName: String) {
        // Removes only the first matching entry.
        activities.remove(activityName)
    }
}
