/*
 * Screen that, as soon as it is created, declines a video call and sends the user to the chat
 * astrologer list. onCreate loads the stored user details and the call id. rejectAndOpenChats then
 * stops AstromallNotificationService, sends the reject request on an IO thread, and at once opens
 * the chat list in a fresh task and finishes. The reply callbacks only dismiss the loader, and
 * show a toast when the server does not report success or the request fails.
 */
package com.calritro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldatix.calritro.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallRejectVideoCallModel;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class RejectAstromallActivity extends AppCompatActivity {

    private ApiEndPointInterface apiService;
    SharedPreferences sharedPreferences;
    /**
     * Holds the subscription to the reject request.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Observable rejectObservable;
    /**
     * Holds -1 when the intent carries no call id, and that -1 is still sent to the server.
     */
    private long callId;

    private void rejectAndOpenChats() {
        stopService(new Intent(this, AstromallNotificationService.class));
        // A missing user id is sent as "-1" and a missing token as an empty string. The user id
        // appears as both the first and the fifth argument.
        rejectObservable = apiService.astromall_reject_video_call(String.valueOf(sharedPreferences.getLong("id", -1)), sharedPreferences.getString(AppConstants.TOKEN, ""),
                AppConstants.LSNUVSGOLANG, AppConstants.PLT, String.valueOf(sharedPreferences.getLong("id", -1)), String.valueOf(callId), String.valueOf(AppConstants.SCREEN_FROM_TYPE));

        // Results come back on the main thread so the callbacks can show toasts. The cast is
        // needed because the raw Observable type returns Object.
        disposables.add((Disposable) rejectObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AstroMallRejectVideoCallModel>() {
                    @Override
                    public void onNext(AstroMallRejectVideoCallModel rejectVideoCallModel) {
                        LoaderDialogHelper.dismissLoader();
                        // The status is matched to "success" ignoring case. Any other value shows
                        // the server's reason, or a generic message when there is none.
                        if (!rejectVideoCallModel.getStatus().equalsIgnoreCase("success")) {
                            if (rejectVideoCallModel.getReason() != null) {
                                Toast.makeText(RejectAstromallActivity.this, rejectVideoCallModel.getReason(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RejectAstromallActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                        LoaderDialogHelper.dismissLoader();
                        Toast.makeText(RejectAstromallActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        LoaderDialogHelper.dismissLoader();
                    }
                }));

        // This runs straight after subscribing, not inside a callback, so the user is moved on
        // whatever the reply turns out to be.
        Intent intent = new Intent(this, ChatAstrologerlistActivity.class);
        // Together these flags clear the existing task, so Back cannot return to this screen or to
        // anything beneath it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("fromhome", AppConstants.ISFROMHOME);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        if (getIntent().hasExtra("callId")) {
            callId = getIntent().getLongExtra("callId", -1);
        } else {
            callId = -1;
        }
        rejectAndOpenChats();
    }

}
