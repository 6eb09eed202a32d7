// Stand-in for the Courier MQTT library's keep-alive ping sender (renamed package, not served): Paho's
// client asks it to check for activity after each keep-alive interval; on a timer, it has the client
// send a ping when the interval passed without traffic, and reports each step to its ping events.
package pingsender

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.obvaria.mqtt.pingsender.IPingSenderEvents
import com.obvaria.mqtt.pingsender.MqttPingSender
import java.util.Timer
import java.util.TimerTask
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.internal.ClientComms

internal class TimerPingSender(private val config: PingSenderConfig) : MqttPingSender {
    private var comms: ClientComms? = null
    private var timer: Timer? = null
    @Volatile private var events: IPingSenderEvents? = null

    override fun c(pingSenderEvents: IPingSenderEvents) {
        events = pingSenderEvents
    }

    override fun init(comms: ClientComms) {
        this.comms = comms
    }

    @Synchronized
    override fun start() {
        timer?.cancel()
        timer = Timer("MQTT ping: " + serverUri(), true)
        schedule(comms?.keepAlive ?: return)
    }

    @Synchronized
    override fun stop() {
        timer?.cancel()
        timer = null
    }

    @Synchronized
    override fun schedule(delayInMilliseconds: Long) {
        val timer = timer ?: return
        timer.schedule(object : TimerTask() {
            override fun run() = check()
        }, delayInMilliseconds)
        events?.e(serverUri(), System.currentTimeMillis(), delayInMilliseconds)
    }

    private fun check() {
        val comms = comms ?: return
        val serverUri = serverUri()
        if (!config.forcePing && !inForeground()) {
            schedule(comms.keepAlive)
            return
        }
        val sentAt = System.currentTimeMillis()
        val token = comms.checkForActivity(object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                val now = System.currentTimeMillis()
                events?.a(now, now - sentAt)
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                val now = System.currentTimeMillis()
                events?.b(serverUri, now, exception ?: IllegalStateException("ping failed"), now - sentAt)
            }
        })
        if (token != null) events?.c(serverUri, sentAt) else events?.d(serverUri, sentAt)
    }

    private fun serverUri(): String = comms?.client?.serverURI ?: ""

    private fun inForeground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
