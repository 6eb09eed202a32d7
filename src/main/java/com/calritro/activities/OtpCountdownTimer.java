/*
 * Drives the resend-OTP countdown on NewOTPVerficationActvity through that activity's static
 * accessors. Each tick decrements the activity's own seconds counter and shows it in the progress
 * bar and the status text. When the timer ends, the resend button and the resend-call layout are
 * enabled and the button is restyled.
 */
package com.calritro.activities;

import android.os.CountDownTimer;
import android.view.View;

import com.beldatix.calritro.R;

class OtpCountdownTimer extends CountDownTimer {

    /**
     * The timer holds the activity strongly for as long as it runs.
     */
    final NewOTPVerficationActvity activity;

    OtpCountdownTimer(NewOTPVerficationActvity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The status text switches to the resend-available message, the progress bar is hidden,
        // and the resend button becomes visible, enabled and clickable. The call layout is enabled
        // and clickable but hidden.
        NewOTPVerficationActvity.getResendStatusView(this.activity).setText(this.activity.getString(R.string.resent_otp_available));
        NewOTPVerficationActvity.getResendButton(this.activity).setVisibility(View.VISIBLE);
        NewOTPVerficationActvity.getResendCallLayout(this.activity).setVisibility(View.GONE);
        NewOTPVerficationActvity.getProgressBar(this.activity).setVisibility(View.GONE);
        NewOTPVerficationActvity.getResendButton(this.activity).setEnabled(true);
        NewOTPVerficationActvity.getResendButton(this.activity).setClickable(true);
        NewOTPVerficationActvity.getResendButton(this.activity).setBackground(this.activity.getResources().getDrawable(R.drawable.gradient_button_bg_with_ripple));
        NewOTPVerficationActvity.getResendButton(this.activity).setTextColor(this.activity.getResources().getColor(R.color.textColorBlackNew));
        NewOTPVerficationActvity.getResendCallLayout(this.activity).setEnabled(true);
        NewOTPVerficationActvity.getResendCallLayout(this.activity).setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        NewOTPVerficationActvity.setResendSeconds(this.activity, NewOTPVerficationActvity.getRemainingSeconds(this.activity) - 1);
        NewOTPVerficationActvity.getProgressBar(this.activity).setProgress(NewOTPVerficationActvity.getRemainingSeconds(this.activity));
        NewOTPVerficationActvity.getResendStatusView(this.activity).setText(this.activity.getResources().getString(R.string.resend_otp_available_in).replaceAll("@TIME", "" + NewOTPVerficationActvity.getRemainingSeconds(this.activity)));
    }
}
