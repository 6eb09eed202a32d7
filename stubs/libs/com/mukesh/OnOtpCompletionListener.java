// Stand-in for OtpView's OnOtpCompletionListener (com.github.mukeshsolanki:android-otpview-pinview, served
// only by JitPack, which isn't reached here).
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
