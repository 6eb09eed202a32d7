package walletkeys;

import dagger.internal.Factory;

/**
 * The map key of com.calritro.walletTransactions.presentation.WalletTransactionViewModel in the view model map: its class name.
 */
public abstract class WalletTransactionViewModelKey implements Factory<String> {
    public static String provide() {
        return "com.calritro.walletTransactions.presentation.WalletTransactionViewModel";
    }
}
