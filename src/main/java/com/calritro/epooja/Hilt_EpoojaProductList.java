/*
 * Base for EpoojaProductList that wires in Hilt. The constructor registers a context listener, and
 * when that fires inject() fetches the activity component from a lazily created
 * ActivityComponentManager and injects the subclass through EpoojaProductList_GeneratedInjector.
 * The injected flag limits this to one injection. The default view-model factory is wrapped so
 * view models also come from Hilt.
 */
package com.calritro.epooja;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calritro.activities.ButtomBaseActvity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EpoojaProductList extends ButtomBaseActvity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked null check in componentManager() sees a fully built manager once
   * another thread has set it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_EpoojaProductList() {
    _initHiltInternal();
  }

  // Only call this from the no-arg constructor.
  private void _initHiltInternal() {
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the common path skips the lock, and the second check inside it stops
    // two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new {@link ActivityComponentManager}. Override this if you need custom creation of
   * the component.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((EpoojaProductList_GeneratedInjector) generatedComponent()).injectEpoojaProductList(((EpoojaProductList) UnsafeCasts.unsafeCast(this)));
    }
  }
}
