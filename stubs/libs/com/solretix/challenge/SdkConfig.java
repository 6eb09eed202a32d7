// Stand-in for the 3DS challenge SDK's configuration of the current transaction (the SDK is not served), which
// TransactionState holds; no piece in the sources reads a member of it.
package com.solretix.challenge;

public final class SdkConfig {
}
