/*
 * Declares the Hilt entry point, installed in the activity component, that
 * Hilt_DailyHoroScopeActivity.inject casts its generated component to for injecting the activity.
 */
package com.calritro.featuredailyhoroscope.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = DailyHoroScopeActivity.class)
@GeneratedEntryPoint
public interface DailyHoroScopeActivity_GeneratedInjector {
  void injectActivity(DailyHoroScopeActivity activity);
}
