/*
 * Declares an asynchronous lookup of a profile's next online time, reporting the domain result or
 * a message, each with a ResultState.
 */
package com.calritro.data.repository

import app.teldetra.model.NextOnlineTimeDomain
import app.chat.viewmodel.ResultState

interface TeldetraDetailRepository {
    interface NextOnlineTimeCallback {
        fun onSuccess(domain: NextOnlineTimeDomain, resultState: ResultState)
        fun onFailure(message: String, resultState: ResultState)
    }

    fun fetchNextOnlineTime(userId: Long, profileId: Long, callback: NextOnlineTimeCallback)
}
