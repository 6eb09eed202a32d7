/*
 * Short-lived screen that receives a code through its launching intent, checks which app created
 * the attached PendingIntent, and passes the code to a listener registered in advance through
 * setCodeListener.
 */
package com.calritro.oneTapLogin;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import timber.log.Timber;

public class ReceiveCodeActivity extends AppCompatActivity {
    /**
     * Static, so one listener serves every launch and stays referenced until setCodeListener
     * replaces it.
     */
    private static GetOneTapOtpInterface codeListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.d("OTP Code.....: %s", "onCreate");

        Intent intent = getIntent();
        // The screen only hands the code on, so it closes however handling below ends.
        finish();

        PendingIntent pendingIntent = intent.getParcelableExtra("_ci_");
        if (pendingIntent == null) return;

        String packageName = pendingIntent.getCreatorPackage();

        // Only accept codes sent by WhatsApp or WhatsApp Business
        if ("com.whatsapp".equals(packageName) || "com.whatsapp.w4b".equals(packageName)) {
            String code = intent.getStringExtra("code");
            // The code extra may be absent, in which case the listener receives null.
            if (codeListener != null) codeListener.onCodeReceived(code);
            Timber.d("OTP Code: %s", code);
        }
    }
    public static void setCodeListener(GetOneTapOtpInterface listener) {
        Timber.d("OTP Code.....: %s", "interface");
        codeListener = listener;
    }
}
