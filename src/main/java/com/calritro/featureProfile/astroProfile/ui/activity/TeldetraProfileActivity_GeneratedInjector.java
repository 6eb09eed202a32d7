/*
 * Declares the one method through which the activity component fills TeldetraProfileActivity's
 * fields.
 */
package com.calritro.featureProfile.astroProfile.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in ActivityComponent. Hilt_TeldetraProfileActivity.inject() casts its component to
 * this interface.
 */
@OriginatingElement(
        topLevelClass = TeldetraProfileActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface TeldetraProfileActivity_GeneratedInjector {
    // The argument is the activity under construction, passed by
    // Hilt_TeldetraProfileActivity.inject() after an unchecked cast.
    void injectTeldetraProfileActivity(TeldetraProfileActivity unsafeCasted);
}
