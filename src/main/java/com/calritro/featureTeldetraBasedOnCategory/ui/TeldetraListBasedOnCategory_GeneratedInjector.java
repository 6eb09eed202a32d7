/*
 * Entry point installed in the activity component; Hilt_TeldetraListBasedOnCategory casts its
 * component to this interface and calls inject to fill the activity's fields.
 */
package com.calritro.featureTeldetraBasedOnCategory.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TeldetraListBasedOnCategory.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface TeldetraListBasedOnCategory_GeneratedInjector {
  void inject(TeldetraListBasedOnCategory teldetraListBasedOnCategory);
}
