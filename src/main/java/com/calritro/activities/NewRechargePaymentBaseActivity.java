/*
 * Adds Hilt injection to the recharge payment screen. A listener set in the constructor injects
 * once the context is available. It uses a component manager that is built lazily and shared with
 * generatedComponent. The default ViewModel factory is wrapped so Hilt can supply ViewModels, and
 * injection casts this to NewRechargePaymnetPage.
 */
package com.calritro.activities;

import androidx.lifecycle.ViewModelProvider;

import com.calritro.controller.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class NewRechargePaymentBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    /**
     * volatile lets the unlocked check in componentManager see a manager another thread just
     * built.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    NewRechargePaymentBaseActivity() {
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
     * The second null check under the lock stops two threads from each creating a manager.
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
        // Set before injecting, so a repeated callback returns early.
        this.injected = true;
        ((NewRechargePaymnetPage_GeneratedInjector) this.generatedComponent()).inject((NewRechargePaymnetPage)UnsafeCasts.unsafeCast(this));
    }
}
