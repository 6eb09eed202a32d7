/*
 * Handles the negative button of the wallet delete dialog. It closes the dialog and clears the
 * grey highlight that confirmDelete put on the row before showing it.
 */
package adapters.product;

import android.content.DialogInterface;

import com.beldatix.calritro.R;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final WalletTransactionAdapter adapter;
    final WalletTransactionAdapter.TransactionHolder holder;

    DeleteCancelListener(WalletTransactionAdapter adapter, WalletTransactionAdapter.TransactionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // color_0000 is the same color deleteTransaction sets after a successful delete, so both
        // exits from the dialog leave the row looking alike.
        holder.mainLayout.setBackgroundColor(adapter.context.getResources().getColor(R.color.color_0000));
    }
}
