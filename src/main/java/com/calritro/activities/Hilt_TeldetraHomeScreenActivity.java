/*
 * Supplies Hilt dependency injection to TeldetraHomeScreenActivity through an
 * ActivityComponentManager that is created lazily and shared by every lookup. The constructor
 * registers a context listener, so inject() runs once the activity has a context, which is before
 * its own code uses injected fields. The default ViewModel factory is wrapped so ViewModels can
 * also be resolved from the activity's component.
 */
package com.calritro.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_TeldetraHomeScreenActivity extends ButtomBaseActvity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager published inside the lock is seen by threads that pass the first null
     * check without locking.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Registering here, not in onCreate, guarantees the listener is present before the context
     * becomes available.
     */
    Hilt_TeldetraHomeScreenActivity() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_TeldetraHomeScreenActivity.this.inject();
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

    /**
     * Double-checked locking means only one manager is ever created, even if two threads race on
     * the first call.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The flag makes repeated calls no-ops, so fields are injected only once per instance.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((TeldetraHomeScreenActivity_GeneratedInjector) generatedComponent()).injectTeldetraHomeScreenActivity((TeldetraHomeScreenActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
