/*
 * The Hilt activity component implements the one method declared here, and calling it injects the
 * members of the activity passed in. OriginatingElement links this interface to
 * TeldetraHomeScreenActivity so that it follows that class.
 */
package com.calritro.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in ActivityComponent through which TeldetraHomeScreenActivity members get
 * injected.
 */
@OriginatingElement(
    topLevelClass = TeldetraHomeScreenActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TeldetraHomeScreenActivity_GeneratedInjector {
  void injectTeldetraHomeScreenActivity(
      TeldetraHomeScreenActivity teldetraHomeScreenActivity);
}
