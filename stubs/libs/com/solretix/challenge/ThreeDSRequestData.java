// Stand-in for the 3DS challenge SDK's challenge message (the SDK is not served): the fields of an ACS challenge
// response that MessageFieldBuilder checks, ValidationHandler and ChallengeFlow route on, and that the challenge
// screens get as the "StepUpData" extra.
package com.solretix.challenge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ThreeDSRequestData implements Serializable {
    public String threeDSServerTransID;
    public String acsCounterAtoS;
    public String acsTransID;
    public String challengeCompletionInd;
    public String transStatus;
    public String messageVersion;
    public String sdkTransID;
    public String acsUiType;
    public String acsHtml;
    public String submitAuthenticationLabel;
    public String challengeInfoText;
    public String oobContinueLabel;
    public List<Object> challengeSelectInfo = new ArrayList<>();
}
