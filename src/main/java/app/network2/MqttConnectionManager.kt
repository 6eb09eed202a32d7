/*
 * Manages one MQTT client connection for a user. It builds connect options, counts consecutive
 * failed connection attempts, and turns client events into retry signals and throttled crash
 * reports. A single EventHandler is registered with the client; disconnect removes it, and connect
 * and reset register it again. Connection failures increment an attempt counter, and the fifth one
 * emits RetryLimitReached, may send a report, then disconnects. Every report goes through
 * reportIfAllowed, which applies the shouldLog gates and the hourly ErrorAggregator. The counters
 * these read are reset on connect, on connected or disconnected events, and when the process
 * returns to the foreground.
 */
package app.network2

import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.obvaria.mqtt.client.MqttClient
import com.obvaria.mqtt.event.EventHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.controller.AppController
import com.calritro.utils.AppConstants
import com.calritro.utils.DeviceUtils
import com.calritro.utils.NetworkStatusChecker
import connection.ConnectionState
import coroutines.CoroutineLauncher
import coroutines.DispatcherProvider
import courier.error.CourierException
import errors.MqttAuthenticationException
import errors.MqttMaxRetryException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import mqtt.events.ConnectionEvents
import options.KeepAliveConfig
import options.MqttConnectOptions
import options.ServerAddress

/**
 * userName, password and userId are fixed at construction and used by every connect.
 */
class MqttConnectionManager(
    private val mqttClient: MqttClient,
    private val userName: String,
    private val password: String,
    private val userId: Long, networkUtils: NetworkStatusChecker
) {
    private val networkUtils: NetworkStatusChecker = networkUtils
    private var eventHandler: EventHandler? = null
    /**
     * There is no replay and no buffer, so a RetryState emitted while nothing collects
     * sharedRetryEvents is dropped. When collectors are present, emit suspends until they take it.
     */
    private val retryEvents = MutableSharedFlow<RetryState>()
    val sharedRetryEvents = retryEvents.asSharedFlow()
    /**
     * Counts consecutive failures since the last connect, reset, connected event or disconnect;
     * the fifth one triggers the retry limit.
     */
    private val connectAttempts = AtomicInteger(0)
    /**
     * Counts reports sent since the last reset of this counter; shouldLog refuses once it reaches
     * 10.
     */
    private val logCount = AtomicInteger(0)
    /**
     * Set by disconnect and cleared by connect, reset, and connected or disconnected events. While
     * it is set, shouldLog refuses every report, and a retry-limit failure is not reported.
     */
    private val disconnectRequested = AtomicBoolean(false)
    /**
     * Holds the time of the last report of any key, for the 30 second global gap.
     */
    private val lastLogTime = AtomicLong(0)
    /**
     * Holds the time of the last report for each key, for the 60 second per-key gap. A key never
     * reported reads as 0 and passes the gap.
     */
    private val lastLogTimeByKey = ConcurrentHashMap<String, Long>()
    private val errorAggregator = ErrorAggregator()

    companion object {}

    init {
        // The handler is registered at construction, so failures are counted even before connect
        // is first called here.
        registerEventHandler()
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // Returning to the foreground lifts the 10-report cap again.
                logCount.set(0)

            }

            override fun onStop(owner: LifecycleOwner) {

            }
        })
    }

    /**
     * Once an id is saved, every later call reuses it, so the client id stays the same across
     * launches. The freshly generated id is kept only when the stored value is empty. For a stored
     * id abc and userId 42, the result ends in -abc-42.
     */
    private fun getClientId(): String {
        var mqttClientXid = DeviceUtils.generateUniqueId()
        if (AppController.getSharedPreferences().getString("mqtt_client_xid", "") != "") {
            mqttClientXid = AppController.getSharedPreferences().getString("mqtt_client_xid", "")
        } else {
            AppController.getSharedPreferences().edit {
                putString("mqtt_client_xid", mqttClientXid)
            }
        }
        return "SAMPLEAPP-ANDROID-${mqttClientXid}-$userId"
    }

    /**
     * Attaches the cause and the current network state to the report. The DNS category is added
     * only when the caller found a host-resolution failure while internet was validated.
     */
    private fun logConnectException(e: Exception, isDnsError: Boolean, crashReporter: FirebaseCrashlytics) {
        crashReporter.setCustomKey("stack_trace", e.cause.toString())
        crashReporter.setCustomKey("network_available", networkUtils.isInternetValidated().toString())
        if (isDnsError) {
            crashReporter.setCustomKey("error_category", "DNS_FAILURE_WITH_INTERNET")
        }
        crashReporter.recordException(e)
    }

    /**
     * Counts reports per key within a one-hour window. The window restarts, clearing every count,
     * on the first call after the hour has passed.
     */
    private class ErrorAggregator {
        private val errorCounts = ConcurrentHashMap<String, Int>()
        private val windowStartMillis = AtomicLong(System.currentTimeMillis())

        fun shouldReport(errorType: String): Boolean {
            val now = System.currentTimeMillis()
            if (now - windowStartMillis.get() > TimeUnit.HOURS.toMillis(1)) {
                errorCounts.clear()
                windowStartMillis.set(now)
            }

            val currentCount = errorCounts.getOrDefault(errorType, 0)
            errorCounts[errorType] = currentCount + 1
            // The count before this call decides the result: 0 passes, 1 to 9 fail, and 10 passes.
            // So the 1st, 11th and 21st calls for a key are reported. Only calls that got past the
            // earlier shouldLog gates are counted here.
            return currentCount == 0 || currentCount % 10 == 0
        }

        fun count(errorType: String): Int = errorCounts.getOrDefault(errorType, 0)
    }

    /**
     * The throttle state is updated even when the process is below STARTED and the block is
     * skipped. So a background event still uses up the time gaps and one of the 10 slots.
     */
    private fun reportIfAllowed(key: String, block: (FirebaseCrashlytics) -> Unit) {
        if (shouldLog(key)) {
            val crashReporter = FirebaseCrashlytics.getInstance()
            if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                block(crashReporter)
            }
            lastLogTime.set(System.currentTimeMillis())
            lastLogTimeByKey[key] = System.currentTimeMillis()
            logCount.incrementAndGet()
        }
    }

    private fun registerEventHandler() {
        // The null check keeps a second handler from being added. Disconnect clears the field, so
        // that connect and reset can add a fresh handler.
        if (eventHandler != null) return
        eventHandler = object : EventHandler {
            override fun onEvent(mqttEvent: ConnectionEvents) {
                super.onEvent(mqttEvent)
                when (mqttEvent) {
                    is ConnectionEvents.ConnectedEvent -> {
                        // A successful connection clears the failure count, the report cap and the
                        // disconnect flag.
                        logCount.set(0)
                        connectAttempts.set(0)
                        disconnectRequested.set(false)
                    }

                    is ConnectionEvents.ConnectionFailedEvent -> {
                        // The counter is incremented before launching, so each coroutine carries
                        // its own attempt number even if the coroutines run out of order.
                        val currentAttempt = connectAttempts.incrementAndGet()
                        CoroutineLauncher.launch(
                            scope = CoroutineScope(DispatcherProvider.dispatcher())
                        ) {
                            // Failures one to four only increment the counter. From the fifth on,
                            // RetryLimitReached is emitted first, and then reporting is decided.
                            if (currentAttempt >= 5) {
                                retryEvents.emit(RetryState.RetryLimitReached)
                                val courierException = mqttEvent.exception
                                val isDnsError = courierException.cause is UnknownHostException
                                val isDnsFailureWithInternet = isDnsError && networkUtils.isInternetValidated()
                                val isIntentionalDisconnect = disconnectRequested.get()
                                // No report is made when disconnect was requested, or when the
                                // host could not be resolved and internet is not validated. A
                                // resolution failure with validated internet is reported, with a
                                // DNS-specific message.
                                if (isIntentionalDisconnect || (isDnsError && !isDnsFailureWithInternet)) {
                                    Log.d(
                                        "MQTT",
                                        "Max retries reached but not logging to Firebase - Intentional: $isIntentionalDisconnect, UnknownHost: $isDnsError, Internet: ${networkUtils.isInternetValidated()}"
                                    )
                                } else {

                                    reportIfAllowed("max_retry_reached") { crashReporter ->
                                        crashReporter.setCustomKey("user_id", userId)
                                        crashReporter.setCustomKey("timeStamp", System.currentTimeMillis())
                                        crashReporter.setCustomKey("final_retry_count", currentAttempt)
                                        crashReporter.setCustomKey(
                                            "network_available",
                                            networkUtils.isInternetValidated().toString()
                                        )
                                        crashReporter.setCustomKey(
                                            "stack_trace", courierException.stackTraceToString()
                                        )

                                        val cause = courierException.cause
                                        val causeStr = cause?.stackTraceToString()
                                            ?: "No cause stack trace"
                                        crashReporter.setCustomKey("cause_stack_trace", causeStr)

                                        val message = when {
                                            isDnsFailureWithInternet -> {
                                                crashReporter.log("MQTT Max retry - DNS resolution failed with active internet")
                                                "DNS resolution failed for ${AppConstants.MQTT_IP} despite active internet"
                                            }

                                            else -> {
                                                crashReporter.log("MQTT Max retry - ${CourierException::class.java.simpleName}: ${courierException}")
                                                "Max retry attempts (5) reached: $courierException"
                                            }
                                        }
                                        crashReporter.recordException(MqttMaxRetryException(message))
                                    }
                                }
                                // Runs after the report because disconnect sets
                                // disconnectRequested, which would make shouldLog refuse the
                                // report. Disconnect also resets the attempt counter, unless the
                                // client is already disconnecting or disconnected.
                                disconnect()
                            }
                        }
                    }

                    is ConnectionEvents.DisconnectedEvent2 -> {
                        // A disconnect clears the cap and the flag, so reports are possible again
                        // on the next connection.
                        logCount.set(0)
                        disconnectRequested.set(false)
                    }

                    is ConnectionEvents.ConnectionLostEvent -> {
                        // A lost connection only emits Reset on the shared flow; it sends no
                        // report and changes no counter.
                        CoroutineLauncher.launch(
                            scope = CoroutineScope(DispatcherProvider.dispatcher())
                        ) {
                            retryEvents.emit(RetryState.Reset)
                        }
                    }

                    is ConnectionEvents.AuthErrorEvent -> {
                        // Authentication errors are reported only while internet is validated.
                        // They use their own key, so they get a separate 60 second gap, but they
                        // still share the 30 second global gap and the cap.
                        if (networkUtils.isInternetValidated()) {
                            reportIfAllowed("auth_error") { crashReporter ->
                                crashReporter.setCustomKey("mqtt_status", "auth_error")
                                crashReporter.setCustomKey("user_id", userId)
                                crashReporter.setCustomKey("network_available", "true")
                                crashReporter.log("MQTT Authentication Error with active network")
                                crashReporter.recordException(MqttAuthenticationException("Authentication failed with active network"))
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
        mqttClient.addEventHandler(eventHandler!!)
    }

    // Throttles crash reports: overall cap, global and per-key intervals, then per-type aggregation.
    private fun shouldLog(key: String): Boolean {
        val now = System.currentTimeMillis()
        if (logCount.get() >= 10) return false
        if (disconnectRequested.get()) return false
        // lastLogTime starts at 0, so the first report of the session always passes this gap.
        if (now - lastLogTime.get() < 30000) return false
        if (now - (lastLogTimeByKey[key] ?: 0L) < 60000) return false
        // A call reaches the aggregator only after passing every gate above, so refused calls
        // never raise its counts.
        if (!errorAggregator.shouldReport(key)) {
            errorAggregator.count(key)
            return false
        }
        return true
    }

    fun connect() {
        // Counters and the flag are cleared before the early return. So calling connect while
        // connecting or connected still restarts failure counting.
        connectAttempts.set(0)
        disconnectRequested.set(false)
        registerEventHandler()
        if (isConnected()) return

        networkUtils.isInternetValidated()
        // cleanSession false ties the broker session to the client id from getClientId, which
        // stays stable across launches.
        val options = MqttConnectOptions.Builder()
            .serverUris(
                listOf(
                    ServerAddress(host = AppConstants.MQTT_IP, port = AppConstants.MQTT_PORT)
                )
            ).clientId(getClientId())
            .username(userName)
            .password(
                stripBearerPrefix(password)
            )
            .keepAlive(KeepAliveConfig(90))
            .cleanSession(false)
            .build()
        // A throw from connect is reported unless it is a resolution failure without validated
        // internet. For example, UnknownHostException while offline is dropped, while the same
        // error with internet validated is reported in the DNS category.
        try {
            mqttClient.connect(options)
        } catch (e: Exception) {
            val isDnsError = e is UnknownHostException || e.cause is UnknownHostException
            val isDnsFailureWithInternet = isDnsError && networkUtils.isInternetValidated()
            if (isDnsFailureWithInternet || !isDnsError) {
                reportIfAllowed("connect_exception") { crashReporter ->
                    logConnectException(
                        e,
                        isDnsFailureWithInternet,
                        crashReporter
                    )
                }
            }
        }
    }

    fun disconnect() {
        // The flag is set first, so a failure event arriving during shutdown is refused by
        // shouldLog. If the client is already disconnecting or disconnected, only the flag
        // changes.
        disconnectRequested.set(true)
        if (mqttClient.getCurrentState() == ConnectionState.DISCONNECTING || mqttClient.getCurrentState() == ConnectionState.DISCONNECTED) return
        mqttClient.disconnect()
        eventHandler?.let {
            mqttClient.removeEventHandler(it)
            eventHandler = null
        }
        connectAttempts.set(0)
    }

    /**
     * CONNECTING counts as connected, so connect returns early while an attempt is in progress.
     */
    fun isConnected(): Boolean = mqttClient.getCurrentState() == ConnectionState.CONNECTED || mqttClient.getCurrentState() == ConnectionState.CONNECTING

    /**
     * Calls the client's reconnect rather than building new options, and does not check
     * isConnected first.
     */
    fun reset() {
        connectAttempts.set(0)
        disconnectRequested.set(false)
        registerEventHandler()
        mqttClient.reconnect()
    }

    sealed class RetryState {
        object Reset : RetryState()
        data object RetryLimitReached : RetryState()
    }

    /**
     * The check ignores case, so both "Bearer xyz" and "bearer xyz" become xyz. A token without
     * the prefix is returned unchanged.
     */
    fun stripBearerPrefix(authToken: String): String {
        return if (authToken.startsWith("Bearer ", ignoreCase = true)) {
            authToken.substring(7) // "Bearer " is 7 characters
        } else {
            authToken
        }
    }
}
