/*
 * Declines an incoming VoIP call without showing a screen of its own. onCreate reads callId from
 * the launching intent and calls rejectCallAndOpenChats. That method stops CallNotificationService
 * to end ringing and remove the notification, sends the reject request on an I/O thread, opens the
 * chat list in a fresh task and finishes. The request result arrives after the activity has
 * finished and shows a toast only on failure.
 */
package com.calritro.voipCall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.VoipCall.VoipRejectCall;
import com.calritro.utils.AppConstants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class RejectVoipActivity extends AppCompatActivity {
    private ApiEndPointInterface apiService;
    private Observable callObservable;
    SharedPreferences prefs;

    private CompositeDisposable disposables = new CompositeDisposable();
    private String callId = "";

    /**
     * The chat list opens without waiting for the reject response.
     */
    private void rejectCallAndOpenChats() {
        // Stop the notification service.
        stopService(new Intent(this, CallNotificationService.class));

        // Call the 'voip_reject_call' API.
        callObservable = apiService.voip_reject_call(
                String.valueOf(prefs.getLong("id", -1)),
                prefs.getString(AppConstants.PREF_TOKEN, ""),
                AppConstants.APP_VERSION,
                AppConstants.APP_ID,
                String.valueOf(prefs.getLong("id", -1)),
                String.valueOf(callId)
        );

        // The request runs on an I/O thread and its results come back on the main thread, where
        // the toasts must be shown.
        disposables.add((Disposable) callObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VoipRejectCall>() {
                    @Override
                    public void onNext(VoipRejectCall response) {
                        // Success needs no action. On any other status the server's reason is
                        // shown, or a generic message when the reason is null.
                        if (response.getStatus().equalsIgnoreCase("success")) {
                            // Call was successfully rejected.
                        } else {
                            if (response.getReason() != null) {
                                Toast.makeText(RejectVoipActivity.this, response.getReason(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RejectVoipActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(RejectVoipActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }));

        // Open the 'ChatAstrologerlistActivity'.
        Intent chatIntent = new Intent(this, ChatAstrologerlistActivity.class);
        // NEW_TASK with CLEAR_TASK removes the activities already in the task, so the chat list
        // becomes its root and Back does not return to earlier screens there.
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        chatIntent.putExtra("fromhome", AppConstants.FROM_HOME);
        startActivity(chatIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        apiService = ApiEndPointInterface.m.create(ApiEndPointInterface.class);

        // A missing callId stays empty, and the reject request is still sent.
        if (getIntent().hasExtra("callId")) {
            callId = getIntent().getStringExtra("callId");
        } else {
            callId = "";
        }

        // Reject the call right away.
        rejectCallAndOpenChats();
    }
}
