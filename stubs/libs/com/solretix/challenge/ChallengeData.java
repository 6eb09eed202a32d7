// Stand-in for the 3DS challenge SDK's data of the current challenge (the SDK is not served), which
// TransactionState holds; no piece in the sources reads a member of it.
package com.solretix.challenge;

public final class ChallengeData {
}
