/*
 * Holds one composableLambdaInstance wrapping DailyHoroScopeArrowLambda, created once in the
 * static initializer with the same key that lambda passes to traceEventStart.
 */
package com.calritro.featuredailyhoroscope.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class DailyHoroScopeComposables {
  public static final DailyHoroScopeComposables INSTANCE;

  public static Function2 composableLambda;

  static {
    INSTANCE = new DailyHoroScopeComposables();
    // The false argument is the tracked flag; the wrapped body reads no captured state.
    composableLambda = ComposableLambdaKt.composableLambdaInstance(-1024763331, false, DailyHoroScopeArrowLambda.INSTANCE);
  }

  public final Function2 getComposableLambda() {
    return composableLambda;
  }
}
