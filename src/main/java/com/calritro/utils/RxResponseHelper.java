package com.calritro.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import okhttp3.ResponseBody;

/**
 * Abstract only to group static helpers. It is never instantiated.
 */
public abstract class RxResponseHelper {

    /**
     * Subscribes the observable on the IO scheduler and delivers the response body
     * to the listener on the main thread.
     *
     * @param logTag         Unused tag
     * @param disposables    The CompositeDisposable to add the subscription to
     * @param observable     The Rx observable (already built)
     * @param listener       The response listener for callbacks
     */
    public static void subscribeResponse(
            final String logTag,
            CompositeDisposable disposables,
            Observable observable,
            final ResponseListener listener) {

        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Null bodies are dropped. An exception thrown by the listener is
                            // logged and recorded instead of reaching onError.
                            if (responseBody != null) {
                                listener.onResponse(responseBody);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx sends at most one terminal event, so the listener receives either
                        // onError or onComplete, never both.
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }
                }));
    }
}
