// Stand-in for the EMVCo 3DS SDK's ChallengeStatusReceiver (the 3DS challenge SDK is not served): the app's
// receiver of how a challenge ended, told by ChallengeFlow.processResult.
package com.solretix.emvco.services;

public interface ChallengeStatusReceiver {

    /** The challenge ended with a final transaction status. */
    void completed(events.AuthRequest completionEvent);

    /** The challenge could not go on. */
    void runtimeError(events.ErrorMessage runtimeErrorEvent);
}
