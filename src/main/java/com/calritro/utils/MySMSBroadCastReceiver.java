/*
 * Receives SMS Retriever broadcasts and hands a one-time code found in the message to the
 * registered listener. On a success status it takes the message text, finds the first standalone
 * run of exactly four or six digits and passes it to onOtpReceived. On a timeout status it calls
 * onOtpFailed, and any other status is ignored. Nothing is delivered unless setOtpListener has
 * been called before the broadcast arrives.
 */
package com.calritro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySMSBroadCastReceiver extends BroadcastReceiver {
    /**
     * Stays null until setOtpListener runs, and both status branches check it before calling back.
     */
    GetOtpInterface otpListener=null;
    public void setOtpListener(GetOtpInterface otpListener){
        this.otpListener=otpListener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            switch (status.getStatusCode()) {
                case  CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if(otpListener !=null){
                        if (message != null) {
                            // Regex: Find any 4-digit or 6-digit number in the message
                            Pattern pattern = Pattern.compile("\\b(\\d{4}|\\d{6})\\b");
                            Matcher matcher = pattern.matcher(message);
                            
                            if (matcher.find()) {
                                // 4-digit and 6-digit code extraction
                                String foundOtp = matcher.group(0);
                                if (foundOtp.length() == 4 || foundOtp.length() == 6) {
                                    otpListener.onOtpReceived(foundOtp);
                                }
                            }
                        }
                    }
                    break;
                // The retriever sends this status when no matching message arrived during its
                // wait.
                case  CommonStatusCodes.TIMEOUT:
                    if(otpListener !=null)
                        otpListener.onOtpFailed();
                    break;
            }
        }
    }

}
