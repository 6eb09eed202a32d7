/*
 * Holds one composable lambda wrapping PayWallLambda. It is built once when the class loads and
 * handed out through the static field or getLambda.
 */
package com.calritro.featureinsights.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class PayWallComposables {
    public static final PayWallComposables INSTANCE = new PayWallComposables();
    public static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(1733835840, false, PayWallLambda.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
