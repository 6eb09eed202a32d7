package repository

import android.os.Handler
import android.os.Looper
import app.events.EventPollingManager
import com.raldevo.atutils.utils.mainUtil.AtUtilities
import logging.Logger
import mapper.EventActionItem

/**
 * Carries out the events that the event poll returns: each is logged to the analytics tools its
 * eventTool names (AppsFlyer, Facebook, Firebase; several may be given, comma separated), as a
 * purchase when its eventType is PURCHASE, and an event that carries an interstitial shows it.
 */
object EventRepository {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun processEvents(items: List<EventActionItem>) {
        items.forEach { item ->
            try {
                process(item)
            } catch (e: Exception) {
                Logger.log("Event Api Poll - event ${item.id} failed: ${e.message}")
            }
        }
    }

    private fun process(item: EventActionItem) {
        val isPurchase = item.eventType.equals("PURCHASE", ignoreCase = true)
        val params: Map<String, String> = item.customParameters
        val hasParams = params.isNotEmpty()
        val tools = item.eventTool.split(",").map { it.trim().uppercase() }.filter { it.isNotEmpty() }
        if (item.eventName.isNotEmpty()) {
            for (tool in tools) {
                when (tool) {
                    "APPSFLYER" -> if (isPurchase) {
                        AtUtilities.logPurchaseEvent(
                            EventPollingManager.applicationContext, item.couponName, item.currency,
                            item.transactionId, item.amount, item.eventName, item.paymentType, hasParams, params
                        )
                    } else {
                        AtUtilities.logCustomEvent(EventPollingManager.applicationContext, item.eventName, hasParams, params)
                    }

                    "FACEBOOK" -> if (isPurchase) {
                        AtUtilities.logFacebookEvent(
                            EventPollingManager.logger, item.couponName, item.currency, item.transactionId,
                            item.amount, item.eventName, item.paymentType, hasParams, params
                        )
                    } else {
                        AtUtilities.logFacebookSimpleEvent(EventPollingManager.logger, item.eventName, hasParams, params)
                    }

                    "FIREBASE" -> if (isPurchase) {
                        AtUtilities.logFirebasePurchase(
                            EventPollingManager.firebaseAnalytics, item.couponName, item.currency,
                            item.transactionId, item.amount, "Success", item.eventName, item.paymentType,
                            hasParams, params
                        )
                    } else {
                        AtUtilities.logFirebaseEvent(EventPollingManager.firebaseAnalytics, item.eventName, hasParams, params)
                    }

                    else -> Logger.log("Event Api Poll - unknown event tool $tool")
                }
            }
        }
        // The overlay is a view of the current activity, so it is added on the main thread.
        item.interstitialProperties?.let { properties ->
            mainHandler.post { EventPollingManager.getInstance()?.eventStore?.show(properties) }
        }
    }
}
