/*
 * Hilt entry point installed in the activity component for CompleteChatDetails. Its single method
 * performs members injection on the instance it is given.
 */
package com.calritro.chatModule;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CompleteChatDetails.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CompleteChatDetails_GeneratedInjector {
  void injectCompleteChatDetails(CompleteChatDetails completeChatDetails);
}
