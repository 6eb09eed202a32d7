/*
 * Gives WalletCheckoutActivity its dependency injection: the constructor registers a context
 * listener, and when the context becomes available inject() fetches the activity component through
 * a lazily built ActivityComponentManager and hands this activity to
 * WalletCheckoutActivity_GeneratedInjector. The default ViewModel factory is also wrapped, so
 * factory lookups go through Hilt first.
 */
package com.calritro.featureCheckoutRevamp.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calritro.presentation.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WalletCheckoutActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Built on first use by componentManager(); volatile so the unlocked null check sees a fully
     * published manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it, and every instance registers
     * its listener before any lifecycle callback.
     */
    Hilt_WalletCheckoutActivity() {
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
     * The flag is set before injecting, so a second call does nothing, even if the first one
     * threw; the unchecked cast of this holds only for a WalletCheckoutActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((WalletCheckoutActivity_GeneratedInjector) generatedComponent()).injectWalletCheckoutActivity((WalletCheckoutActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
