/*
 * Callbacks for renew and hide actions on an expiry item, with its position.
 */
package com.calritro.walletTransactions.presentation

import wallet.expiry.ExpiryUiModel

interface OnExpiryItemClickListener{
    fun onRenewClick(item: ExpiryUiModel, position: Int)
    fun onHideClick(item: ExpiryUiModel, position: Int)
}
