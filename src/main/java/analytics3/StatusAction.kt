/*
 * Three status actions, each bound to a fixed actionName string.
 */
package analytics3

sealed class StatusAction(val actionName: String) {
    object CheckStatus : StatusAction("check_status")
    object Retry : StatusAction("retry")
    object Dismiss : StatusAction("dismiss")
}
