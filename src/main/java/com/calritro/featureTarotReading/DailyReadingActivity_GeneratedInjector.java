/*
 * Installed in ActivityComponent so Hilt_DailyReadingActivity.inject() can cast the component to
 * this type and call injectDailyReadingActivity with itself.
 */
package com.calritro.featureTarotReading;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = DailyReadingActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface DailyReadingActivity_GeneratedInjector {
    void injectDailyReadingActivity(DailyReadingActivity unsafeCasted);
}
