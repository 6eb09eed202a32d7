package com.calritro.oneTapLogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

import or.d_2;

import pr.b_2;

public class OtpCodeReceiver extends BroadcastReceiver {
    GetOneTapOtpInterface listener = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Method references read the listener field at delivery time, so a listener set after
        // registration still receives results.
        new d_2()
                .f(intent, this::deliverCode, this::deliverFailure);
    }

    private void deliverCode(String code) {
        Timber.d("OTP Code.....: %s", code);
        // With no listener the code is logged and then dropped.
        if (listener != null) listener.onCodeReceived(code);
    }

    private void deliverFailure(b_2 error, Exception ex) {
        // Failures are logged only when a listener is set.
        if (listener != null) {
            Timber.d("OTP Code.....: %s", "failure");
            listener.onCodeFailed(error, ex);
        }
    }

    public void setListener(GetOneTapOtpInterface listener) {
        Timber.d("OTP Code.....: %s", "interface");
        this.listener = listener;
    }
}
