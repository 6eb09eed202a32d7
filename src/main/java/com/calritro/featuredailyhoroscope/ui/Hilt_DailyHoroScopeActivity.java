/*
 * Base activity, built on ButtomBaseActvity, that performs Hilt field injection for
 * DailyHoroScopeActivity. The constructor registers a context-available listener whose callback
 * calls inject. inject lazily builds the ActivityComponentManager via componentManager, takes its
 * generated component and passes the activity to DailyHoroScopeActivity_GeneratedInjector. The
 * injected flag makes repeat calls no-ops, and the default view-model factory is wrapped by Hilt's
 * activity factory.
 */
package com.calritro.featuredailyhoroscope.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calritro.activities.ButtomBaseActvity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DailyHoroScopeActivity extends ButtomBaseActvity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the double-checked lock in componentManager publishes a fully constructed manager
   * across threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read and written only in inject; it is not volatile, so inject is expected to run on one
   * thread.
   */
  private boolean injected = false;

  Hilt_DailyHoroScopeActivity() {
    super();
    // Registering in the constructor makes injection run once the activity's context is first
    // available.
    registerContextListener();
  }

  private void registerContextListener() {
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passing the superclass factory lets Hilt's factory wrap it instead of discarding it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    // The first check skips locking once the manager exists; the second, inside the lock, keeps
    // two racing threads from each creating a manager.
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

  protected void inject() {
    // Setting the flag before injecting makes any second call return immediately.
    if (!injected) {
      injected = true;
      ((DailyHoroScopeActivity_GeneratedInjector) generatedComponent()).injectActivity((DailyHoroScopeActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
