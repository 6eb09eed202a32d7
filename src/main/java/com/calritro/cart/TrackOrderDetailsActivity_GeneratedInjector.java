/*
 * Declares a Hilt entry point, installed in the activity component, whose
 * injectTrackOrderDetailsActivity method performs field injection into TrackOrderDetailsActivity.
 */
package com.calritro.cart;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrackOrderDetailsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TrackOrderDetailsActivity_GeneratedInjector {
  void injectTrackOrderDetailsActivity(TrackOrderDetailsActivity trackOrderDetailsActivity);
}
