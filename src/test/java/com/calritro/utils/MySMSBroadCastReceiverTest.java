/*
 * Drives MySMSBroadCastReceiver with hand-built SMS Retriever broadcasts under Robolectric and
 * records what its listener hears. The tests check which digit runs count as a code, and how the
 * status picks between passing on a code, reporting a failure, or doing nothing.
 */
package com.calritro.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reading the sign-in code from the SMS Retriever's broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MySMSBroadCastReceiverTest {

    /**
     * Listener calls in arrival order: a received code as itself, a failure as "failed". JUnit
     * makes a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Sets the listener before onReceive so that the call can reach it. It wraps the status code
     * in a Status under EXTRA_STATUS and the text under EXTRA_SMS_MESSAGE, then returns the shared
     * list.
     */
    private List<String> receive(int statusCode, String message) {
        MySMSBroadCastReceiver receiver = new MySMSBroadCastReceiver();
        receiver.setOtpListener(new GetOtpInterface() {
            @Override public void onOtpReceived(String otp) { events.add(otp); }
            @Override public void onOtpFailed() { events.add("failed"); }
        });
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        return events;
    }

    @Test
    public void firstStandaloneFourOrSixDigitCodeIsPassedOn() {
        // Both "482913" (six digits) and "1234" (four digits) stand alone, but only the earlier
        // one is passed on.
        assertEquals(List.of("482913"), receive(CommonStatusCodes.SUCCESS, "Use 482913 to sign in, ref 1234"));
    }

    @Test
    public void fiveAndEightDigitRunsAreNoCode() {
        // Neither the five-digit nor the eight-digit run counts, and the receiver reports no
        // failure either.
        assertEquals(List.of(), receive(CommonStatusCodes.SUCCESS, "Order 12345 paid, id 12345678"));
    }

    @Test
    public void timeoutReportsFailure() {
        // A timeout reports failure even though the broadcast carries no message at all.
        assertEquals(List.of("failed"), receive(CommonStatusCodes.TIMEOUT, null));
    }

    @Test
    public void otherStatusIsIgnored() {
        // A four-digit code is ignored under ERROR, so the status decides before the message is
        // read.
        assertEquals(List.of(), receive(CommonStatusCodes.ERROR, "code 4821"));
    }
}
