/*
 * Declares an asynchronous fetch of the kundli list that reports either the domain list or a
 * failure message.
 */
package com.calritro.data.repository

import app.teldetra.model.KundliListCallData
import app.teldetra.model.KundliListDomain

interface KundliRepository {
    interface KundliListCallBack {
        fun onSuccess(domain: KundliListDomain)
        fun onFailure(message: String)
    }

    fun fetchKundliList(request: KundliListCallData, callback: KundliListCallBack)
}
