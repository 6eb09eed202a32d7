// Stand-in for the errors part of the RudderStack Kotlin SDK's stats payload (not served), which StatsCollection
// in the sources holds and decodes to this default when its key is missing.
package com.rudderstack.sdk.kotlin.core.internals.models

import kotlinx.serialization.Serializable

@Serializable
internal class Errors
