/*
 * Receives a broadcast and hands its intent to WhatsAppOtpIntentHandler, which calls back
 * deliverCode with a code or deliverFailure with an error. Both forward to the listener only when
 * one is set.
 */
package com.calritro.oneTapLogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

import whatsappotp.WhatsAppOtpIntentHandler;

import whatsappotperror.OtpErrorCode;

public class OtpCodeReceiver extends BroadcastReceiver {
    /**
     * Set through setListener before the broadcast arrives; until then a code is only logged and a
     * failure is dropped.
     */
    GetOneTapOtpInterface listener = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        new WhatsAppOtpIntentHandler()
                .processIntent(intent, this::deliverCode, this::deliverFailure);
    }

    private void deliverCode(String code) {
        Timber.d("OTP Code.....: %s", code);
        if (listener != null) listener.onCodeReceived(code);
    }

    private void deliverFailure(OtpErrorCode error, Exception ex) {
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
