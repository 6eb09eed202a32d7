/*
 * Sets up dependency injection for CompleteChatDetails. The constructor registers a listener that,
 * once the activity has a context, injects the activity's members through the component from
 * generatedComponent(). The component manager is created lazily under a lock, and the default
 * ViewModel factory is wrapped so view models can be injected.
 */
package com.calritro.chatModule;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import com.calritro.presentation.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class HiltChatActivityBase extends BaseActivity implements GeneratedComponentManagerHolder{

    /**
     * This field is volatile so the unlocked null check in componentManager() sees a fully
     * constructed manager published by another thread.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object lock = new Object();
    private boolean injected = false;

    HiltChatActivityBase() {
        super();
        // ComponentActivity fires the listener from its own onCreate, so injected fields are ready
        // before subclass code after super.onCreate runs.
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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    protected void injectActivity() {
        if (!injected) {
            // The flag is set before the injector call, so later callbacks skip injection even if
            // this call throws.
            injected = true;
            ((CompleteChatDetails_GeneratedInjector) generatedComponent()).injectCompleteChatDetails((CompleteChatDetails) UnsafeCasts.unsafeCast(this));
        }
    }

}
