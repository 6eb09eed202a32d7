/*
 * Handles the positive button of the wallet delete dialog. It closes the dialog, then passes the
 * row's layout, its SessionInfo and its position to WalletTransactionAdapter.deleteTransaction,
 * which sends the request and updates the list.
 */
package adapters.product;

import android.content.DialogInterface;

import com.calritro.models.SessionInfo;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final WalletTransactionAdapter adapter;
    final WalletTransactionAdapter.TransactionHolder holder;
    final int position;

    DeleteConfirmListener(WalletTransactionAdapter adapter, WalletTransactionAdapter.TransactionHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Reads the item by the position fixed when the dialog was built, not by the holder's
        // current adapter position.
        SessionInfo item = (SessionInfo) adapter.items.get(position);
        adapter.deleteTransaction(holder.mainLayout, item, position);
    }
}
