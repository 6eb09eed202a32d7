/*
 * Wires Hilt injection into the order history transaction screen. injectActivity runs from a
 * context-available listener added in the constructor and asks the lazily built component manager
 * for the injector. generatedComponent returns that same manager's component.
 * getDefaultViewModelProviderFactory wraps the inherited factory for Hilt ViewModels.
 */
package com.calritro.activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class OrderHistoryTransactionBaseActivity extends ButtomBaseActvity implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    /**
     * Written once under componentLock; volatile so unlocked readers see the finished object.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    OrderHistoryTransactionBaseActivity() {
        super();
        this.registerInjectionListener();
    }

    private void registerInjectionListener() {
        // Registered during construction so injection happens as soon as the context is available.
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
        // Flagged first so any later call to injectActivity returns early; the cast below requires
        // an OrderHistoryTransactionActvity.
        this.injected = true;
        ((OrderHistoryTransactionActvity_GeneratedInjector) this.generatedComponent()).injectOrderHistoryTransactionActvity((OrderHistoryTransactionActvity)UnsafeCasts.unsafeCast(this));
    }
}
