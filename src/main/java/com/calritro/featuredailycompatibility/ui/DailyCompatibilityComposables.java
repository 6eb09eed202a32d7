/*
 * Holds one composableLambdaInstance that wraps DailyCompatibilityArrowLambda, built once in the
 * static initializer with the same key that lambda passes to traceEventStart.
 */
package com.calritro.featuredailycompatibility.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class DailyCompatibilityComposables {
  public static final DailyCompatibilityComposables INSTANCE;

  public static Function2 composableLambda;

  static {
    INSTANCE = new DailyCompatibilityComposables();
    // The false argument is the tracked flag; the wrapped body reads no captured state.
    composableLambda = ComposableLambdaKt.composableLambdaInstance(-1341247528, false, DailyCompatibilityArrowLambda.INSTANCE);
  }

  public final Function2 getComposableLambda() {
    return composableLambda;
  }
}
