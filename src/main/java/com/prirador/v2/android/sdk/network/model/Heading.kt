/*
 * Holds a single heading color string that may be null.
 */
package com.prirador.v2.android.sdk.network.model

data class Heading(val color: String?)
