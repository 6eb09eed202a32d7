/*
 * Holds background, border and text strings for an input, each possibly null.
 */
package com.prirador.v2.android.sdk.network.model

data class Input(val background: String?, val border: String?, val text: String?)
