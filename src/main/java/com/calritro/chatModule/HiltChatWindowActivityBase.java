/*
 * Sets up dependency injection for the chat window activity. A context-available listener
 * registered in the constructor triggers a single member injection, using a component from a
 * lazily created, lock-guarded ActivityComponentManager. getDefaultViewModelProviderFactory wraps
 * the superclass factory through DefaultViewModelFactories so view models the activity requests
 * can be injected.
 */
package com.calritro.chatModule;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import com.calritro.controller.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Same pattern as the other Hilt base, but it extends the controller BaseActivity and injects
 * UserTeldetraChatWindowActivity, which must be the only concrete subclass after unwrapping.
 */
abstract class HiltChatWindowActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * This field is volatile so a thread that skips the lock in componentManager() never sees a
     * partly built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object lock = new Object();
    /**
     * This plain flag is read and written only in injectActivity, and it stops repeated
     * context-available callbacks from injecting twice.
     */
    private boolean injected = false;

    HiltChatWindowActivityBase() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check stops two threads that both saw null from creating separate managers.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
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

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((UserTeldetraChatWindowActivity_GeneratedInjector) generatedComponent()).injectUserTeldetraChatWindowActivity((UserTeldetraChatWindowActivity) UnsafeCasts.unsafeCast(this));
        }
    }

}
