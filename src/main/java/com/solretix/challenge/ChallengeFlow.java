/*
 * Decides where a challenge response goes next: another step-up screen, an error, or completion.
 * launchStepUp picks an activity class from the response's ACS UI type and starts it from the
 * application context, which it also keeps in contextRef. processResult reads the transaction
 * status and completion indicator, then relaunches the step-up, reports an error or reports
 * completion to the shared receiver in ChallengeHolder. finishActivity needs the context saved by
 * launchStepUp and sets finishing, after which processResult ignores every call.
 */
package com.solretix.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.solretix.emvco.services.ChallengeStatusReceiver;

import java.lang.ref.WeakReference;

public abstract class ChallengeFlow {

    /**
     * Set only by finishActivity and never cleared in this class, so once it is true every later
     * processResult call does nothing.
     */
    public static boolean finishing = false;
    /**
     * Weak reference to the application context saved by launchStepUp. finishActivity skips its
     * broadcast while this is still null.
     */
    private static WeakReference contextRef;

    public static void launchStepUp(final Context context, ThreeDSRequestData state, final ui.UiCustomization uiCustomization) {
        ChallengeFlow.contextRef = new WeakReference(context.getApplicationContext());
        Class<?> clas = null;
        boolean pred = false;

        // Types "01" to "04" open ChallengeActivity and "05" opens ChallengeActivity2. A null
        // acsUiType throws NullPointerException, as a string switch does.
        switch (state.acsUiType) {
            case "01": {
                pred = true;
                break;
            }
            case "02": {
                pred = true;
                break;
            }
            case "03": {
                pred = true;
                break;
            }
            case "04": {
                pred = true;
                break;
            }

            default:
                pred = false;
                break;

        }

        if (pred) {
            clas = ChallengeActivity.class;
        } else {
            switch (state.acsUiType) {
                case "05": {
                    pred = true;
                    break;
                }

                default:
                    pred = false;
            }

            if (pred) {
                clas = ChallengeActivity2.class;

            }
        }

        // An intent exists only when a class was chosen. For example, acsUiType "07" leaves pred
        // false and the method returns without starting anything.
        final Intent intent = pred ? new Intent(context.getApplicationContext(), clas) : null;
        if (pred) {
            intent.putExtra("StepUpData", state);
            intent.putExtra("UiCustomization", uiCustomization);
            // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP
            // closes any activities above an existing instance of the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Context) contextRef.get()).startActivity(intent);
            return;
        }
    }

    /**
     * Any status other than Y or N with completion indicator "N" starts another step-up. Any other
     * non-final status is reported as runtime error 101.
     */
    public static void processResult(ThreeDSRequestData threeDSRequestData, Context context, ui.UiCustomization uiCustomization) {
        ChallengeStatusReceiver receiver = ChallengeHolder.challengeStatusReceiver;
        if (!finishing) {
            if (!threeDSRequestData.transStatus.equalsIgnoreCase("Y") && !threeDSRequestData.transStatus.equalsIgnoreCase("N")) {
                if (threeDSRequestData.challengeCompletionInd.equalsIgnoreCase("N")) {
                    launchStepUp(context, threeDSRequestData, uiCustomization);
                    return;
                }
                // The message text is the status followed by " : ", so status "C" gives "C : ".
                receiver.runtimeError(new events.ErrorMessage("101", new StringBuilder().append(threeDSRequestData.transStatus).append(" : ").toString()));
                ChallengeHolder.cleanUp();
                CountDownTimer countDownTimer = ChallengeHolder.timer;
                // The timer may never have been set. Cancelling and clearing it stops it from
                // firing after cleanup.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    ChallengeHolder.timer = null;
                    return;
                }
                return;
            }
            // For a final status, the result holds the SDK transaction ID and the status. The
            // activity is closed and the state is cleaned up before the receiver hears of
            // completion.
            events.AuthRequest authRequest = new events.AuthRequest(threeDSRequestData.sdkTransID, threeDSRequestData.transStatus);
            finishActivity();
            ChallengeHolder.cleanUp();
            CountDownTimer countDownTimer2 = ChallengeHolder.timer;
            if (countDownTimer2 != null) {
                countDownTimer2.cancel();
                ChallengeHolder.timer = null;
            }
            receiver.completed(authRequest);
        }
    }

    public static void finishActivity() {
        if (contextRef != null) {
            // Goes to any receiver registered for the "finish_activity" action. finishing is set
            // before sending, so results that arrive meanwhile are ignored.
            final Intent intent = new Intent("finish_activity");
            finishing = true;
            ((Context) contextRef.get()).sendBroadcast(intent);
        }
    }

}
