/*
 * Request body that sends a list of experiment strings under the "experiments" key.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpConfigRequest(@SerializedName("experiments") val experiments: List<String>)
