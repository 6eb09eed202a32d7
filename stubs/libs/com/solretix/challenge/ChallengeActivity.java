// Stand-in for the 3DS challenge SDK's native challenge screen (UI types 01 to 04; the SDK and its layouts are
// not served). ChallengeFlow starts it with the "StepUpData" and "UiCustomization" extras and closes it with the
// "finish_activity" broadcast that ChallengeFlow.finishActivity sends.
package com.solretix.challenge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ChallengeActivity extends Activity {

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextCompat.registerReceiver(this, finishReceiver, new IntentFilter("finish_activity"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
