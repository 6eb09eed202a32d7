/*
 * Fetches pending in-app events for the stored customer through a Retrofit API and hands the
 * mapped items to EventRepository, either once or in a repeating background loop. The companion's
 * init must run first, because it builds the API client, opens the preferences that hold the
 * customer id and creates the singleton, and every poll reads those lateinit fields. The loop
 * collects pollIntervalFlow with collectLatest, so emitting a new interval restarts the loop with
 * that delay. startPolling uses this to poll quickly for a while and then fall back to a resting
 * rate.
 */
package app.events

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.appsflyer.AppsFlyerLib
import com.raldevo.atutils.eventsApiPolling.api.RetentionApiInterface
import com.raldevo.atutils.utils.interstitialDialogManagerUtil.InterstitialDialogCallbacks
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import interstitial.InterstitialDialogManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import mapper.EventMapper
import repository.EventRepository
import retrofit2.awaitResponse

class EventPollingManager {

    val eventStore = InterstitialDialogManager()

    private var pollJob: Job? = null
    private var isPolling = false
    /**
     * A StateFlow drops a value equal to its current one, so re-emitting the same interval does
     * not restart the loop. This default is replaced by the first interval that pollWithDelay
     * emits.
     */
    private val pollIntervalFlow = MutableStateFlow(30000L) // default poll interval
    /**
     * Held weakly so that a finished activity can be garbage collected rather than kept alive by
     * this singleton.
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    fun getCurrentActivity(): Activity? = currentActivityRef?.get()

    companion object{
        private var instance: EventPollingManager? = null
        lateinit var applicationContext: Application
        lateinit var appsFlyerInstance : AppsFlyerLib
        lateinit var firebaseAnalytics : FirebaseAnalytics
        lateinit var logger : AppEventsLogger
        private lateinit var apiEndPointInterface : RetentionApiInterface
        lateinit var sharedPreferences: SharedPreferences
        private var callbacks : InterstitialDialogCallbacks? = null

        // Returns null until init has run.
        @Synchronized
        fun getInstance(): EventPollingManager? {
            return instance
        }

        fun getInterstitialCallbacks(): InterstitialDialogCallbacks? {
            return callbacks
        }

        fun setCallbacks(callbacks: InterstitialDialogCallbacks){
            this.callbacks = callbacks
        }

        // Sets things up only on the first call, and later calls change nothing, even with other
        // arguments. Reading the lateinit fields before this runs throws
        // UninitializedPropertyAccessException.
        fun init(application: Application, logger: AppEventsLogger, firebaseAnalytics : FirebaseAnalytics, appsFlyerInstance : AppsFlyerLib) {
            if (instance == null) {
                apiEndPointInterface = RetentionApiInterface.retrofit.create(RetentionApiInterface::class.java)
                applicationContext = application
                sharedPreferences =
                    applicationContext.getSharedPreferences(
                        "userdetail",
                        AppCompatActivity.MODE_PRIVATE,
                    )
                instance = EventPollingManager()
                this.firebaseAnalytics = firebaseAnalytics
                this.logger = logger
                this.appsFlyerInstance = appsFlyerInstance
            }
        }
    }

    @Synchronized
    fun startPollingLoop(pollInterval : Long) {
        Logger.log("Starting In App Event API polling")
        logTrace("moderate_polling_start")
        isPolling = true

        CoroutineScope(Dispatchers.Default).launch() {
            pollWithDelay(pollInterval)
        }
    }

    @Synchronized
    fun startPolling(time: Long, initialPollInterval: Long, restingPollInterval: Long) {
        logTrace("frequent_polling_start")

        // Only the interval-switching job is cancelled. The polling loop keeps running and picks
        // up the new values.
        pollJob?.cancel() // Cancel previous job if any

        if (!isPolling) {
            logTrace("moderate_polling_start")
            isPolling = true
            // UNDISPATCHED makes pollWithDelay emit the resting interval on this thread before
            // pollJob is launched. That emit therefore cannot land after the fast interval below
            // and overwrite it.
            CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.UNDISPATCHED) { pollWithDelay(restingPollInterval) }
        }

        // For example, time 5000, initialPollInterval 60000 and restingPollInterval 30000 make the
        // loop poll every 5 s for about a minute, then every 30 s.
        pollJob = CoroutineScope(Dispatchers.Default).launch {
            // Emit the first value immediately.
            pollIntervalFlow.emit(time)
            delay(initialPollInterval)
            pollIntervalFlow.emit(restingPollInterval)
        }
    }

    private suspend fun pollWithDelay(interval: Long) {
        pollIntervalFlow.emit(interval)

        // Each new interval cancels the running loop and restarts it with the new delay.
        pollIntervalFlow.collectLatest { delayDuration ->
            // NonCancellable is always active; the loop only stops when collectLatest cancels it.
            while (NonCancellable.isActive) {
                isPolling = true

                try {
                    // -1 is returned when no customer id is stored. The request object is built
                    // either way but is only executed for a stored id.
                    val customerId = sharedPreferences.getLong("id", -1)
                    val req = apiEndPointInterface.callEventPoll(customerId)
                    if (customerId != -1L) {
                        val res = req.awaitResponse()
                        // An unsuccessful HTTP response or an empty body is skipped without
                        // logging, and the loop simply waits for the next round.
                        if (res.isSuccessful && res.body() != null) {
                            val response = res.body()
                            if (response?.success == true) {
                                val rawItems = response.data ?: emptyList()
                                val eventActionItems =
                                    rawItems.map { EventMapper.toActionItem(it) }
                                if (eventActionItems.isNotEmpty()) {
                                    EventRepository.processEvents(eventActionItems)
                                }
                            } else Logger.log("Event Api Poll - API Failed")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached after success, failure and exceptions alike, so a failing call is
                // retried at the same rate.
                delay(delayDuration) // Use delay provided by Flow
            }
        }
    }

    private fun logTrace(traceName: String) {
    }

    /**
     * Makes one request with the same id check and event handling as the loop, without touching
     * the interval flow or isPolling. Exceptions are logged with their message.
     */
    fun fetchEventsOnce() {
        CoroutineScope(Dispatchers.Default).launch() {
            try {
                val customerId = sharedPreferences.getLong("id", -1)
                val req = apiEndPointInterface.callEventPoll(customerId)
                if(customerId==-1L) return@launch

                val res = req.awaitResponse()
                if (res.isSuccessful && res.body() != null) {
                    val response = res.body()
                    if (response?.success == true) {
                        val rawItems = response.data ?: emptyList()
                        val eventActionItems =
                            rawItems.map { EventMapper.toActionItem(it) }
                        if (eventActionItems.isNotEmpty()) {
                            EventRepository.processEvents(eventActionItems)
                        }
                    } else {
                        Logger.log("Event Api Poll - API Failed")
                    }
                }
            } catch (e: Exception) {
                Logger.log("Event Api Poll API_CALL Exception: ${e.message}")
                e.printStackTrace()
            }

        }
    }

    fun setCurrentActivity(activity: Activity){
        currentActivityRef = WeakReference(activity)
    }

    fun onActivityDestroyed(activity: Activity){
        // Clears the reference only when the destroyed activity is the tracked one. Destroying an
        // older activity after a newer one was set keeps the newer reference.
        if(currentActivityRef?.get() == activity){
            currentActivityRef?.clear()
            currentActivityRef = null
        }
    }
}
