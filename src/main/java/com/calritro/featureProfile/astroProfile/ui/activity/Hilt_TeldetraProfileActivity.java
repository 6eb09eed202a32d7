/*
 * Extends BaseActivity and connects TeldetraProfileActivity to Hilt: an ActivityComponentManager
 * is created on first demand, and inject() casts its component to
 * TeldetraProfileActivity_GeneratedInjector to fill this activity's fields.
 */
package com.calritro.featureProfile.astroProfile.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calritro.presentation.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for TeldetraProfileActivity. It injects fields once, when the activity's context
 * first becomes available.
 */
public abstract class Hilt_TeldetraProfileActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Registering in the constructor puts the listener in place before the context is reported.
     */
    Hilt_TeldetraProfileActivity() {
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

    /**
     * Two threads racing here get the same manager: the null check is repeated under
     * componentManagerLock, and the volatile field publishes the result.
     */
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
     * injected is set before the call, so repeat calls, from the listener or elsewhere, return at
     * once; the cast of this is unchecked and holds only for a TeldetraProfileActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((TeldetraProfileActivity_GeneratedInjector) generatedComponent()).injectTeldetraProfileActivity((TeldetraProfileActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns Hilt's activity factory, with the superclass factory as its fallback.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
