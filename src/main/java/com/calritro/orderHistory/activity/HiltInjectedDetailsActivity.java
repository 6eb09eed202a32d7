/*
 * Sets up Hilt injection for the order history details screen. The constructor registers a
 * listener, so injectMembers runs once the activity has a context. The component manager is
 * created lazily, at most once per activity, and member injection goes through it. The default
 * ViewModel factory is wrapped by Hilt as well. Subclasses may override createComponentManager or
 * injectMembers, but injectMembers casts this to OrderHistoryDetails, so the concrete activity
 * must be that type.
 */
package com.calritro.orderHistory.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calritro.presentation.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

abstract class HiltInjectedDetailsActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the double-checked lock in componentManager publishes a fully built manager
     * to every thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectMembers so that repeated calls inject only once.
     */
    private boolean injected = false;

    HiltInjectedDetailsActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((OrderHistoryDetails_GeneratedInjector) generatedComponent()).inject((OrderHistoryDetails) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can supply its ViewModels, and falls back to the
        // superclass factory for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
