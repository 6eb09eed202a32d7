/*
 * Counts down the wait before an OTP may be sent again. Each tick lowers the activity's shared
 * resendCountdown and copies it into the progress bar and status text. On finish it shows and
 * re-enables the resend button and hides the bar. It reaches the activity's private state only
 * through the activity's static accessors, so the counter must be reset before start().
 */
package com.calritro.activities;

import android.os.CountDownTimer;
import android.view.View;

import com.beldatix.calritro.R;

class OtpResendTimer extends CountDownTimer {
            /**
             * Activity whose counter and views every callback updates.
             */
            final VerifyPhoneNumberEnterOTPActivity activity;

            OtpResendTimer(VerifyPhoneNumberEnterOTPActivity activity, long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
                this.activity = activity;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                VerifyPhoneNumberEnterOTPActivity verifyPhoneNumberEnterOTPActivity = this.activity;
                // The decrement comes before the progress update, so with the counter reset to 60
                // the first tick shows 59 on both the bar and the text.
                VerifyPhoneNumberEnterOTPActivity.setResendCountdown(verifyPhoneNumberEnterOTPActivity, VerifyPhoneNumberEnterOTPActivity.getResendCountdown(verifyPhoneNumberEnterOTPActivity) - 1);
                VerifyPhoneNumberEnterOTPActivity.getProgressBar(this.activity).setProgress(VerifyPhoneNumberEnterOTPActivity.getResendCountdown(this.activity));
                // @TIME in the resource text is replaced with the remaining count, for example 59.
                VerifyPhoneNumberEnterOTPActivity.getResendStatusText(this.activity).setText(this.activity.getResources().getString(R.string.resend_otp_available_in).replaceAll("@TIME", "" + VerifyPhoneNumberEnterOTPActivity.getResendCountdown(this.activity)));
            }

            @Override
            public void onFinish() {

                VerifyPhoneNumberEnterOTPActivity.getResendStatusText(this.activity).setText(this.activity.getString(R.string.resent_otp_available));

                // Only the SMS resend button is restored here; the voice-call button keeps
                // whatever state it had.
                VerifyPhoneNumberEnterOTPActivity.getResendButton(this.activity).setVisibility(View.VISIBLE);
                VerifyPhoneNumberEnterOTPActivity.getProgressBar(this.activity).setVisibility(View.GONE);

                VerifyPhoneNumberEnterOTPActivity.getResendButton(this.activity).setEnabled(true);
                VerifyPhoneNumberEnterOTPActivity.getResendButton(this.activity).setClickable(true);
                VerifyPhoneNumberEnterOTPActivity.getResendButton(this.activity).setBackground(this.activity.getResources().getDrawable(R.drawable.rounded_button_yellow));
                VerifyPhoneNumberEnterOTPActivity.getResendButton(this.activity).setTextColor(this.activity.getResources().getColor(R.color.textColorBlackNew));
            }
        }
