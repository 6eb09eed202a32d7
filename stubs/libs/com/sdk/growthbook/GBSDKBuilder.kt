// Stand-in for GrowthBook's GBSDKBuilder (io.growthbook.sdk:GrowthBook). The versions served (6.x, 7.x)
// take other arguments and give values in another type than the code's calls (the 1.1 line, which is
// served for Android only as metadata). It builds a GrowthBookSDK that loads the features of the client
// key from the host with the given dispatcher.
package com.sdk.growthbook

import com.sdk.growthbook.model.GBExperiment
import com.sdk.growthbook.model.GBExperimentResult
import com.sdk.growthbook.network.NetworkDispatcher

class GBSDKBuilder(
    private val hostURL: String,
    private val apiKey: String,
    private val networkDispatcher: NetworkDispatcher,
    private val attributes: HashMap<String, Any>,
    private val encryptionKey: String?,
    private val trackingCallback: (GBExperiment, GBExperimentResult) -> Unit,
    private val qaMode: Boolean = false,
) {
    fun initialize(): GrowthBookSDK {
        val sdk = GrowthBookSDK(attributes, trackingCallback, qaMode)
        sdk.refresh(hostURL, apiKey, networkDispatcher)
        return sdk
    }
}
