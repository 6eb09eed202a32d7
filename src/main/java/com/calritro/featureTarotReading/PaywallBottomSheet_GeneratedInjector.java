/*
 * FragmentComponent entry point: Hilt_PaywallBottomSheet.inject() casts its fragment component to
 * this interface and passes itself as the PaywallDialogFragment to fill.
 */
package com.calritro.featureTarotReading;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = PaywallDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface PaywallBottomSheet_GeneratedInjector {
    void injectPaywallBottomSheet(PaywallDialogFragment unsafeCasted);
}
