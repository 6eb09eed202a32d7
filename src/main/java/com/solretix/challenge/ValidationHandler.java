/*
 * Checks a challenge response before validation goes on. Final statuses Y or N, matched ignoring
 * case, are reported as error 10607. An unfinished challenge, with completion indicator "N", goes
 * to the inherited launchStepUp with the configured UI customization. Any other case is reported
 * as error 10608. Each error is logged whether or not a callback is given.
 */
package com.solretix.challenge;

import android.app.Activity;

import com.solretix.cardinalmobilesdk.services.CardinalValidateReceiver;

import validation.AtCreditsRechargeConfig2;
import validation.ResultType;
import validation.ValidationResult;
import errors.ErrorDetail;

public abstract class ValidationHandler extends ChallengeFlow {

    /**
     * One shared instance, fetched when the class loads and used for all logging here.
     */
    private static final AmsItem amsItem = AmsItem.getInstance();

    public static void validate(ThreeDSRequestData state, Activity activity, AtCreditsRechargeConfig2 cardinalConfigurationParameters, CardinalValidateReceiver callback, String jwtStr) {
        boolean stepUp = state.transStatus.equalsIgnoreCase("Y");
        boolean isStopped = state.transStatus.equalsIgnoreCase("N");

        // Checked before the completion indicator, so status "n" gives error 10607 even when the
        // indicator is "N".
        if (stepUp || isStopped) {
            notifyError(callback, new ErrorDetail(10607), activity, cardinalConfigurationParameters, jwtStr);
            return;
        }
        if (state.challengeCompletionInd.equalsIgnoreCase("N")) {
            launchStepUp(activity, state, cardinalConfigurationParameters.getUiCustomization());
            return;
        }
        notifyError(callback, new ErrorDetail(10608), activity, cardinalConfigurationParameters, jwtStr);
    }


    private static void notifyError(CardinalValidateReceiver callback, ErrorDetail errorDetail, Activity activity, AtCreditsRechargeConfig2 cardinalConfigurationParameters, String jwtStr) {
        amsItem.logError(String.valueOf(errorDetail.errorCode), errorDetail.errorDescription, jwtStr);
        // The error is already logged at this point, so a null callback only skips the
        // notification.
        if (callback == null) return;

        ValidationResult validateResponse = new ValidationResult(ResultType.ERROR, errorDetail);
        // The configuration details are logged only when a callback will be notified.
        amsItem.log(cardinalConfigurationParameters.getDetails().toString());
        // The receiver gets the application context, an ERROR result wrapping the detail, and an
        // empty string.
        callback.onValidated(activity.getApplicationContext(), validateResponse, "");
    }
}
