/*
 * Turns SIM state change broadcasts into EjectionState events and passes the list that
 * EjectionStateStore.loadEjectionStates returns for each event to every listener in
 * ListenerRegistry. Intents with another action, no extras or no context are dropped before any
 * coroutine starts.
 */
package com.prirador.tesseract.sim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ejection.EjectionState
import device.sim.EjectionStateStore
import device.sim.ListenerRegistry

class PriradorSimStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "android.intent.action.SIM_STATE_CHANGED") return
        val extras = intent.extras ?: return
        context ?: return

        // This is a new scope not tied to the receiver, so onReceive returns before loading or
        // notifying finishes.
        CoroutineScope(Dispatchers.IO).launch {
            // A missing "ss" extra becomes an empty string.
            val simState = extras.getString("ss").orEmpty()
            val changeEvent = EjectionState(simState, System.currentTimeMillis())
            val updatedList = EjectionStateStore.loadEjectionStates(context, changeEvent)
            // Each listener is notified on its own coroutine
            for (listener in ListenerRegistry.getListeners()) {
                launch(Dispatchers.Main) {
                    listener.invoke(updatedList)
                }
            }

            "Sim state receiver called with state: $simState at ${System.currentTimeMillis()}"
        }
    }
}
