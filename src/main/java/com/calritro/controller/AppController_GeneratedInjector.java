/*
 * Hilt entry point in the singleton component; its inject method fills the injectable members of
 * an AppController instance from that component.
 */
package com.calritro.controller;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AppController.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface AppController_GeneratedInjector {
  void inject(AppController appController);
}
