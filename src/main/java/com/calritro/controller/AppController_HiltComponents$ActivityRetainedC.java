/*
 * Declares the subcomponent that survives an activity's configuration changes and sits between the
 * singleton and activity components. It exposes the builder for activity components and the
 * retained-lifecycle entry point, and its Builder lets the singleton side create it.
 */
package com.calritro.controller;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppController_HiltComponents$ActivityRetainedC
    implements ActivityRetainedComponent, 
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ActivityRetainedComponentBuilder {
  }
}
