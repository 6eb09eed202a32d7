package com.calritro.featuredailycompatibility.ui;

import h1.j_2;

import kotlin.jvm.functions.Function2;

public final class DailyCompatibilityComposables {
  public static final DailyCompatibilityComposables INSTANCE;

  public static Function2 composableLambda;

  static {
    INSTANCE = new DailyCompatibilityComposables();
    // This key equals the one in the arrow lambda's trace events; change both together.
    composableLambda = j_2.c(-1341247528, false, DailyCompatibilityArrowLambda.INSTANCE);
  }

  public final Function2 getComposableLambda() {
    return composableLambda;
  }
}
