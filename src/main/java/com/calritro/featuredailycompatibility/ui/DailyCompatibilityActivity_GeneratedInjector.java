/*
 * Declares the Hilt entry point, installed in the activity component, that
 * Hilt_DailyCompatibilityActivity.inject casts its generated component to so it can inject the
 * activity.
 */
package com.calritro.featuredailycompatibility.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = DailyCompatibilityActivity.class)
@GeneratedEntryPoint
public interface DailyCompatibilityActivity_GeneratedInjector {
  void injectActivity(DailyCompatibilityActivity activity);
}
