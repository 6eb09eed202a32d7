/*
 * One no-argument callback, onRetryClicked, for reporting a retry click.
 */
package com.calritro.chatModule

interface OnRetryButtonClickListener {
    fun onRetryClicked()
}
