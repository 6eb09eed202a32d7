/*
 * Provides Hilt injection for VerifyPhoneNumberEnterOTPActivity. Once the activity's context is
 * available, a listener added in the constructor injects it a single time through a lazily created
 * component manager. The same manager backs generatedComponent, and the default ViewModel factory
 * is wrapped for Hilt.
 */
package com.calritro.activities;

import androidx.lifecycle.ViewModelProvider;

import com.calritro.controller.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class VerifyOtpBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private boolean injected;
    private final Object componentLock;
    private volatile ActivityComponentManager componentManager;

    VerifyOtpBaseActivity() {
        super();
        // Both fields are set before the listener is registered, so the lock and flag exist when
        // injection first runs.
        this.componentLock = new Object();
        this.injected = false;
        this.registerInjectionListener();
    }

    private void registerInjectionListener() {
        this.addOnContextAvailableListener((context) -> this.injectActivity());
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Lazily builds the manager once; the re-check inside the lock covers two threads racing past
     * the first check.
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
        // Marked first so repeat calls return early.
        this.injected = true;
        ((VerifyPhoneNumberEnterOTPActivity_GeneratedInjector)this.generatedComponent()).injectActivity((VerifyPhoneNumberEnterOTPActivity)UnsafeCasts.unsafeCast(this));
    }
}
