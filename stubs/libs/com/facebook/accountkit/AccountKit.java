// Stand-in for Facebook Account Kit's AccountKit (com.facebook.android:account-kit-sdk, a discontinued
// service whose servers are gone). No Account Kit sign-in can happen, so there is never a current account:
// getCurrentAccount answers with an error, and logOut clears nothing.
package com.facebook.accountkit;

public final class AccountKit {
    private static volatile Account currentAccount;

    private AccountKit() {
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        Account account = currentAccount;
        if (callback == null) return;
        if (account != null) {
            callback.onSuccess(account);
        } else {
            callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
        }
    }

    public static void logOut() {
        currentAccount = null;
    }
}
