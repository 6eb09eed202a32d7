/*
 * Wraps one nullable state value, which Gson reads from the JSON key state.
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class StateApiResponse(@SerializedName("state")val state: String?): Serializable
