package com.calritro.featuremoonphase.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * generatedComponent() is cast to this type to inject MoonPhaseActivity.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface MoonPhaseActivity_GeneratedInjector {
    void inject(MoonPhaseActivity moonPhaseActivity);
}
