/*
 * Keeps a set of ejection states in private shared preferences, each stored as "name-timestamp". A
 * load puts the given state first, appends every stored entry that parses, writes the stored set
 * again from that merged list and returns the list.
 */
package device.sim

import android.content.Context
import ejection.EjectionState

object EjectionStateStore {

fun loadEjectionStates(context: Context, ejectionState: EjectionState): List<EjectionState> {
    return mergeEjectionStates(context, ejectionState)
}

private fun mergeEjectionStates(context: Context, ejectionState: EjectionState): List<EjectionState> {
    val sharedPreferences = context.getSharedPreferences("prirador_shared_pref_store", Context.MODE_PRIVATE)
    val ejectionStatesSet = sharedPreferences.getStringSet("prirador_sim_ejection_states_time_key_94", emptySet()) ?: emptySet()
    val ejectionStateResults = mutableListOf<EjectionState>()
    ejectionStateResults.add(ejectionState)

    for (ejectionStateString in ejectionStatesSet) {

        // Split the string into label and timestamp
        val parts = ejectionStateString.split("-")
        // Only strings that split into exactly two parts are kept, so "a-100" becomes
        // EjectionState("a", 100), while "a-b-1" or a negative timestamp such as "a--5" is
        // skipped.
        if (parts.size == 2) {
            val name = parts[0]

            try {
                val timestamp = parts[1].toLong()
                val state = EjectionState(name,timestamp)
                ejectionStateResults.add(state)
            } catch (e: Exception) {
                // skip entries with an unparsable timestamp
            }
        }
    }

    // The set is rebuilt from the merged list, so skipped entries drop out of storage and
    // duplicates collapse, though the returned list can still hold the given state twice.
    val updatedSet = mutableSetOf<String>()

    for ((name,timestamp) in ejectionStateResults) {
        val label = "$name-$timestamp"
        updatedSet.add(label)
    }

    val editor = sharedPreferences.edit()
    editor.putStringSet("prirador_sim_ejection_states_time_key_94", updatedSet)
    editor.apply()

    return ejectionStateResults
}
}
