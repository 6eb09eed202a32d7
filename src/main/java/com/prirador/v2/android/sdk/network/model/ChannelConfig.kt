/*
 * Pairs an optional Channel list with nullable identifierType, mandatory and verified fields.
 */
package com.prirador.v2.android.sdk.network.model

data class ChannelConfig(
    val channel: List<Channel>?,
    val identifierType: String?,
    val mandatory: Boolean?,
    val verified: Boolean?
)
