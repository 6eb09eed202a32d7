package com.calritro.activities;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calritro.authPackage.AuthActivity;

/**
 * The code screen of the sign-in started from the login screens: the code entry, sending and
 * resending of VerifyPhoneNumberEnterOTPActivity, whose extras it takes ("mobile", "countryCode",
 * "token", ...). A verified code is not returned as a result: the sign-in answer is handed to
 * AuthActivity, which stores the user and opens the next screen. The resend countdown here also
 * holds back the resend-by-call button (OtpCountdownTimer).
 */
public class NewOTPVerficationActvity extends VerifyPhoneNumberEnterOTPActivity {

    @Override
    protected void onOtpVerified(String response) {
        Intent signedIn = new Intent(this, AuthActivity.class);
        signedIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        signedIn.putExtra(AuthActivity.EXTRA_VERIFIED_LOGIN, response);
        startActivity(signedIn);
        finish();
    }

    @Override
    protected CountDownTimer createResendTimer() {
        return new OtpCountdownTimer(this, 60000, 1000);
    }

    // Accessors used by OtpCountdownTimer

    static TextView getResendStatusView(NewOTPVerficationActvity activity) {
        return getResendStatusText(activity);
    }

    static TextView getResendButton(NewOTPVerficationActvity activity) {
        return VerifyPhoneNumberEnterOTPActivity.getResendButton(activity);
    }

    static TextView getResendCallLayout(NewOTPVerficationActvity activity) {
        return getResendCallButton(activity);
    }

    static ProgressBar getProgressBar(NewOTPVerficationActvity activity) {
        return VerifyPhoneNumberEnterOTPActivity.getProgressBar(activity);
    }

    static int getRemainingSeconds(NewOTPVerficationActvity activity) {
        return getResendCountdown(activity);
    }

    static void setResendSeconds(NewOTPVerficationActvity activity, int seconds) {
        setResendCountdown(activity, seconds);
    }
}
