// Stand-in for the 3DS challenge SDK's HTML challenge screen (UI type 05; the SDK is not served). Started and
// closed by ChallengeFlow like ChallengeActivity.
package com.solretix.challenge;

public class ChallengeActivity2 extends ChallengeActivity {
}
