/*
 * Entry point in the activity component. Hilt_MoonPhaseActivity casts its component to this
 * interface and calls inject to populate a MoonPhaseActivity.
 */
package com.calritro.featuremoonphase.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = MoonPhaseActivity.class)
@GeneratedEntryPoint
public interface MoonPhaseActivity_GeneratedInjector {
    void inject(MoonPhaseActivity moonPhaseActivity);
}
