/*
 * Declares an interface with one no-argument method that returns Boolean.
 */
package com.obromex.android.sdk.common.callVerification

interface CallRejector {
    fun a(): Boolean
}
