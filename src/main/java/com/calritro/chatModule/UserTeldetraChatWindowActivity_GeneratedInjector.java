package com.calritro.chatModule;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component. injectUserTeldetraChatWindowActivity fills that
 * activity's injected fields.
 */
@OriginatingElement(
    topLevelClass = UserTeldetraChatWindowActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UserTeldetraChatWindowActivity_GeneratedInjector {
  void injectUserTeldetraChatWindowActivity(
      UserTeldetraChatWindowActivity userTeldetraChatWindowActivity);
}
