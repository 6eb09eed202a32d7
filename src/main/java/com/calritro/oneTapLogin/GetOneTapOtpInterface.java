package com.calritro.oneTapLogin;

import pr.b_2;

public interface GetOneTapOtpInterface {
    /**
     * Both senders shown call these from onReceive or onCreate, so on the main thread.
     */
    void onCodeReceived(String otp);

    void onCodeFailed(b_2 error, Exception exception);
}
