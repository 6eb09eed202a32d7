/*
 * Suspends until the given requester has asked its parent layouts to scroll its bound composable
 * into view.
 */
package com.calritro.authPackage

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

@OptIn(ExperimentalFoundationApi::class)
suspend fun BringIntoViewCoroutine(
    bringintoViewRequetser: BringIntoViewRequester,
) {
    bringintoViewRequetser.bringIntoView()
}
