// Stand-in for the caller-ID SDK's OTP receiver (not served under this name): reads the SMS that the SMS
// Retriever hands over, takes the digits of the code out of it and gives them to the callback.
package com.obromex.android.sdk.common.otpVerification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.obromex.android.sdk.common.VerificationCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TruecallerOtpReceiver extends BroadcastReceiver {
    private static final Pattern CODE = Pattern.compile("\\b(\\d{4,8})\\b");
    private final VerificationCallback callback;

    public TruecallerOtpReceiver(VerificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            callback.onRequestFailure(VerificationCallback.TYPE_OTP_RECEIVED, new Exception("SMS not retrieved"));
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        Matcher m = message == null ? null : CODE.matcher(message);
        if (m != null && m.find()) {
            Bundle data = new Bundle();
            data.putString("otp", m.group(1));
            callback.onRequestSuccess(VerificationCallback.TYPE_OTP_RECEIVED, data);
        } else {
            callback.onRequestFailure(VerificationCallback.TYPE_OTP_RECEIVED, new Exception("No code in the SMS"));
        }
    }
}
