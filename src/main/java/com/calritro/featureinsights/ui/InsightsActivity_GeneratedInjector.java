/*
 * Entry point installed in the activity component. Hilt_InsightsActivity casts its component to
 * this type and calls inject to fill an InsightsActivity's dependencies.
 */
package com.calritro.featureinsights.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = InsightsActivity.class)
@GeneratedEntryPoint
public interface InsightsActivity_GeneratedInjector {
    void inject(InsightsActivity insightsActivity);
}
