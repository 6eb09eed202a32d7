/*
 * Callback through which OTP receivers report a received code or a failure.
 */
package com.calritro.oneTapLogin;

import whatsappotperror.OtpErrorCode;

public interface GetOneTapOtpInterface {
    void onCodeReceived(String otp);

    void onCodeFailed(OtpErrorCode error, Exception exception);
}
