/*
 * Installed in FragmentComponent, not ActivityComponent, so Hilt_DailyReadingBottomSheet.inject()
 * casts the fragment component to it and passes itself as a TarotReadingFragment.
 */
package com.calritro.featureTarotReading;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = TarotReadingFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface DailyReadingBottomSheet_GeneratedInjector {
    void injectDailyReadingBottomSheet(TarotReadingFragment unsafeCasted);
}
