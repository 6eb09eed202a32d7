/*
 * Entry point installed in ActivityComponent, so the activity component implements it and
 * Hilt_WalletCheckoutActivity.inject() can cast its component to this type.
 */
package com.calritro.featureCheckoutRevamp.ui.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = WalletCheckoutActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface WalletCheckoutActivity_GeneratedInjector {
    void injectWalletCheckoutActivity(WalletCheckoutActivity unsafeCasted);
}
