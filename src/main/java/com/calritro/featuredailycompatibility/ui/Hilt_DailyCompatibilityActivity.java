/*
 * Base activity that performs Hilt field injection for DailyCompatibilityActivity. The constructor
 * registers a context-available listener whose callback calls inject, which lazily builds the
 * ActivityComponentManager through componentManager, takes its generated component and hands the
 * activity to DailyCompatibilityActivity_GeneratedInjector. The injected flag turns any later
 * inject call into a no-op, and the default view-model factory is wrapped by Hilt's activity
 * factory.
 */
package com.calritro.featuredailycompatibility.ui;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DailyCompatibilityActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the double-checked lock in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read and set only in inject; it is not volatile, so calls are expected on one thread.
   */
  private boolean injected = false;

  Hilt_DailyCompatibilityActivity() {
    super();
    // Registering here ties injection to the moment the activity's context first becomes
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

  public final ActivityComponentManager componentManager() {
    // The outer check avoids locking once the manager exists; the inner check, under the lock,
    // stops two threads from each creating a manager.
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
    // The flag is set before injecting, so a second call returns at once.
    if (!injected) {
      injected = true;
      ((DailyCompatibilityActivity_GeneratedInjector) generatedComponent()).injectActivity((DailyCompatibilityActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed in so Hilt's activity factory wraps it rather than
    // replacing it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
