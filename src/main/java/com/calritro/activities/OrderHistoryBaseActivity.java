/*
 * Adds Hilt injection to the order history screen, which also inherits ButtomBaseActvity. The
 * constructor registers a listener that injects once the activity's context exists. The component
 * manager is created on first use under componentLock and then reused by generatedComponent and
 * injectActivity. ViewModels come from a Hilt-wrapped default factory.
 */
package com.calritro.activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class OrderHistoryBaseActivity extends ButtomBaseActvity implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;
    /**
     * Guards against a second context-available callback injecting the fields again.
     */
    private boolean injected = false;

    OrderHistoryBaseActivity() {
        super();
        this.registerInjectionListener();
    }

    private void registerInjectionListener() {
        this.addOnContextAvailableListener((context) -> this.injectActivity());
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: after the first build, calls skip the lock, and the inner check
     * keeps creation to one manager.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (this.injected) {
            return;
        }
        // The cast below requires this to be an OrderHistoryActivity.
        this.injected = true;
        ((OrderHistoryActivity_GeneratedInjector) this.generatedComponent()).injectOrderHistoryActivity((OrderHistoryActivity)UnsafeCasts.unsafeCast(this));
    }
}
