/*
 * Base class that injects TeldetraListBasedOnCategory's dependencies and supplies its ViewModel
 * factory. The constructor registers a listener that calls injectActivity once a context exists.
 * Injection gets the activity component from a lazily created ActivityComponentManager and runs
 * inject through the entry-point interface.
 */
package com.calritro.featureTeldetraBasedOnCategory.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calritro.presentation.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TeldetraListBasedOnCategory extends BaseActivity implements
    GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager created on one thread is fully visible to threads reading it in the
   * unlocked check.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against a second inject call if the context-available callback fires more than once.
   */
  private boolean injected = false;

  Hilt_TeldetraListBasedOnCategory() {
    // Injection waits for the context, because the component cannot be built until the activity
    // has one.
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
    // Double-checked locking: the unlocked check avoids the lock once the manager exists, and the
    // inner check stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createActivityComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (injected) {
      return;
    }
    injected = true;
    ((TeldetraListBasedOnCategory_GeneratedInjector) generatedComponent()).inject(((TeldetraListBasedOnCategory) UnsafeCasts.unsafeCast(this)));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so ViewModels can be supplied from the activity component, and
    // falls back to the default factory otherwise.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
