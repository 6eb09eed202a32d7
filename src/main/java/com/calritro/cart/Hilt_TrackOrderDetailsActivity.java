/*
 * Base activity for TrackOrderDetailsActivity that wires Hilt dependency injection. The
 * constructor registers a listener so injectInjections runs once, when the activity's context
 * becomes available. Injection goes through generatedComponent, which builds the
 * ActivityComponentManager lazily under a lock. Hilt's view model factory wraps the default one.
 */
package com.calritro.cart;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_TrackOrderDetailsActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  /**
   * Declared volatile so the double-checked locking in componentManager sees a fully built manager
   * from any thread.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Guards against injecting twice if the context listener fires again.
   */
  private boolean injected = false;

  /**
   * The listener is registered in the constructor, so it is in place before onCreate dispatches
   * context availability and injection happens before subclass code runs.
   */
  Hilt_TrackOrderDetailsActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectInjections();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The first check skips the lock once the manager exists; the second check inside the lock stops
   * two threads from each creating one.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
   * Injects the activity once, when its context becomes available.
   */
  protected void injectInjections() {
    if (!injected) {
      injected = true;
      ((TrackOrderDetailsActivity_GeneratedInjector) generatedComponent()).injectTrackOrderDetailsActivity((TrackOrderDetailsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory can create injected view models and delegates any others to the activity's
    // default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
