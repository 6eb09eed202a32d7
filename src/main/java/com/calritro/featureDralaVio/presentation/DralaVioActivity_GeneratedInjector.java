/*
 * Declares the single call through which the activity component fills DralaVioActivity's injected
 * fields.
 */
package com.calritro.featureDralaVio.presentation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in ActivityComponent, which makes the cast in Hilt_DralaVioActivity.inject() valid.
 */
@OriginatingElement(
        topLevelClass = DralaVioActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface DralaVioActivity_GeneratedInjector {
    // Receives the activity being created; Hilt_DralaVioActivity passes itself after an unchecked
    // cast, so the concrete activity must be a DralaVioActivity.
    void injectDralaVioActivity(DralaVioActivity unsafeCasted);
}
