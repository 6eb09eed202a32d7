// Stand-in for the 3DS challenge SDK's holder of the running challenge (the SDK is not served): the receiver the
// app handed in, told when the challenge ends, and the challenge's timeout timer. ChallengeFlow reads both.
package com.solretix.challenge;

import android.os.CountDownTimer;

import com.solretix.emvco.services.ChallengeStatusReceiver;

public final class ChallengeHolder {
    public static ChallengeStatusReceiver challengeStatusReceiver;
    public static CountDownTimer timer;

    private ChallengeHolder() {
    }

    /** Ends the transaction: its state and receiver are dropped (callers take the receiver first). */
    public static void cleanUp() {
        challengeStatusReceiver = null;
        TransactionState.instance = null;
    }
}
