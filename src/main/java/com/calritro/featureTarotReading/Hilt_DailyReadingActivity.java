/*
 * Extends ButtomBaseActvity and hooks DailyReadingActivity into Hilt: a listener registered in the
 * constructor calls inject() once the context is available, inject() casts the lazily created
 * activity component to DailyReadingActivity_GeneratedInjector, and ViewModel factory lookups go
 * through Hilt's activity factory.
 */
package com.calritro.featureTarotReading;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calritro.activities.ButtomBaseActvity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DailyReadingActivity extends ButtomBaseActvity implements GeneratedComponentManagerHolder {
    /**
     * Null until componentManager() first runs; volatile so the unlocked check sees the manager
     * fully built.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private constructor: only classes in this package can extend this type.
     */
    Hilt_DailyReadingActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The flag makes injection one-shot; it is set before the call, so even a failed injection is
     * not retried, and the unchecked cast needs a DailyReadingActivity instance.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DailyReadingActivity_GeneratedInjector) generatedComponent()).injectDailyReadingActivity((DailyReadingActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
