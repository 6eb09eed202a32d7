/*
 * Groups polling settings: a 30000 ms interval, an on flag, and trigger sets.
 */
package app.domain

data class EventApiPollingConfigDomain(
    val moderatePollingIntervalInMs: Long = 30000,
    val shouldDoApiPolling: Boolean = true,
    val triggerSets: TriggerSetsDomain = TriggerSetsDomain()
)
