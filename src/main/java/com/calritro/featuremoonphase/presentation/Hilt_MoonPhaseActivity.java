/*
 * Injects dependencies into a MoonPhaseActivity once its context becomes available, on top of
 * ButtomBaseActvity. The constructor registers a context-available listener that calls
 * injectIfNeeded. That method gets the component from a lazily created ActivityComponentManager,
 * casts it to MoonPhaseActivity_GeneratedInjector and injects this instance. ViewModel creation
 * goes through the same component.
 */
package com.calritro.featuremoonphase.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calritro.activities.ButtomBaseActvity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MoonPhaseActivity extends ButtomBaseActvity implements GeneratedComponentManagerHolder {
    /**
     * volatile so that a manager assigned under the lock is seen by readers on the unlocked first
     * check.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Flipped before inject is called, so later context callbacks skip injection.
     */
    private boolean injected = false;

    /**
     * The listener is added during construction, ahead of the point where the context becomes
     * available.
     */
    Hilt_MoonPhaseActivity() {
        setupInjection();
    }

    private void setupInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MoonPhaseActivity.this.injectIfNeeded();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory serves injected ViewModels and delegates any other ViewModel to the
        // superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check keeps creation to a single manager per instance.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Override point for another manager; componentManager calls it at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((MoonPhaseActivity_GeneratedInjector) generatedComponent()).inject((MoonPhaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
