/*
 * Read-only holder for a token, asId, uid and TimerSettings, any of which may be null; each getter
 * returns its field unchanged.
 */
package app.auth3

import com.prirador.v2.android.sdk.network.model.TimerSettings

data class TokenAsIdUIdAndTimerSettings(
    private val token: String?,
    private val asId: String?,
    private val uid: String?,
    private val timerSettings: TimerSettings?
) {
    fun getAsId(): String? {
        return asId
    }

    fun getTimerSettings(): TimerSettings? {
        return timerSettings
    }

    fun getToken(): String? {
        return token
    }

    fun getUid(): String? {
        return uid
    }
}
