/*
 * Injects dependencies into an InsightsActivity once the activity's context becomes available. The
 * constructor registers a context-available listener that calls injectIfNeeded. That method gets
 * the component from a lazily built ActivityComponentManager, casts it to
 * InsightsActivity_GeneratedInjector and injects this instance. Default ViewModel creation is
 * routed through the same Hilt component.
 */
package com.calritro.featureinsights.ui;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InsightsActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so that a manager created inside the lock is visible to threads that read it on the
     * unlocked fast path.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set to true before inject runs, so a repeated context callback never injects a second time.
     */
    private boolean injected = false;

    /**
     * Registering the listener in the constructor puts it in place before any context is
     * available.
     */
    Hilt_InsightsActivity() {
        setupInjection();
    }

    private void setupInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_InsightsActivity.this.injectIfNeeded();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // The outer check avoids locking once the manager exists. The inner check stops two
        // threads that both saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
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

    protected void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((InsightsActivity_GeneratedInjector) generatedComponent()).inject((InsightsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, so ViewModels that Hilt knows come from the component and
        // all others fall back to the default.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
