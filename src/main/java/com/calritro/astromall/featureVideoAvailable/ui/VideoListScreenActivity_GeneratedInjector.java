/*
 * Entry point in the activity component; Hilt_VideoListScreenActivity casts its component to this
 * type to inject the activity's members.
 */
package com.calritro.astromall.featureVideoAvailable.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VideoListScreenActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VideoListScreenActivity_GeneratedInjector {
    void injectActivity(VideoListScreenActivity activity);
}
