/*
 * Mutable record of a transaction's state, reached through a static instance field that starts
 * null. pendingState starts empty; the other fields start null.
 */
package com.solretix.challenge;

public final class TransactionState {

    public static TransactionState instance;

    public ChallengeData challengeData;
    public String messageVersion;
    public String threeDSServerTransId;
    public String acsTransId;
    public String pendingState = "";
    public SdkConfig sdkConfig;
    public ui.UiCustomization uiCustomization;
    public Warnings warnings;

}
