/*
 * Starts SMS Retriever listening for an incoming verification message and registers a receiver
 * that reports the result to the given callback. Each call replaces the receiver from the previous
 * call, so at most one receiver is registered per helper.
 */
package sms;

import android.content.Context;
import android.content.IntentFilter;

import com.obromex.android.sdk.common.VerificationCallback;
import com.obromex.android.sdk.common.otpVerification.TruecallerOtpReceiver;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.lang.ref.WeakReference;

public class SmsRetrieverHelper {

    /**
     * Held weakly so the helper does not keep the context alive. Once the context is collected,
     * startVerification does nothing.
     */
    private final WeakReference contextRef;

    private TruecallerOtpReceiver registeredReceiver;

    public SmsRetrieverHelper(Context context) {
        contextRef = new WeakReference(context);
    }

    public void startVerification(VerificationCallback verificationCallback) {
        if (contextRef.get() != null) {
            SmsRetriever.getClient((Context) contextRef.get()).startSmsRetriever();
            TruecallerOtpReceiver truecallerOtpReceiver = new TruecallerOtpReceiver(verificationCallback);
            // Unregistering the earlier receiver first keeps repeated calls from stacking several
            // receivers on the same context.
            if (registeredReceiver != null) {
                ((Context) contextRef.get()).unregisterReceiver(registeredReceiver);
            }
            // Registering with the SMS Retriever send permission means only broadcasts from a
            // sender holding that permission are delivered to the receiver.
            registeredReceiver = truecallerOtpReceiver;
            ((Context) contextRef.get()).registerReceiver(truecallerOtpReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), SmsRetriever.SEND_PERMISSION, null);
        }

    }
}
