/*
 * Callback for an OTP request: the code on success, or a failure notice.
 */
package com.calritro.utils;

public interface GetOtpInterface {
    void onOtpReceived(String otp);
    void onOtpFailed();
}
