/*
 * Injects dependencies into VideoListScreenActivity once its context becomes available. The
 * constructor registers a context listener whose callback calls injectActivity. injectActivity
 * gets the activity component from componentManager, which creates the component lazily and only
 * once, casts it to VideoListScreenActivity_GeneratedInjector and injects this activity, at most
 * once. The default ViewModel factory is wrapped by Hilt, so ViewModels requested here can receive
 * injected dependencies.
 */
package com.calritro.astromall.featureVideoAvailable.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calritro.presentation.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VideoListScreenActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built manager; this pairs
     * with the double check in componentManager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object lock = new Object();

    /**
     * Set before injecting, so a repeated context callback or a direct call does not inject a
     * second time.
     */
    private boolean injected = false;

    Hilt_VideoListScreenActivity() {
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

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the locked check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new instance of {@link ActivityComponentManager}.
     *
     * <p>This can be overridden by users extending {@link VideoListScreenActivity}.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((VideoListScreenActivity_GeneratedInjector) generatedComponent()).injectActivity((VideoListScreenActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so ViewModels that Hilt knows about get their dependencies,
        // with the given factory used for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
