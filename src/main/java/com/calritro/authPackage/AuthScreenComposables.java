/*
 * Holds one composable lambda, created when the class loads by wrapping the AuthScreenLambda
 * singleton. The public static field and the getter both return that same shared instance.
 */
package com.calritro.authPackage;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class AuthScreenComposables {
    public static final AuthScreenComposables INSTANCE = new AuthScreenComposables();
    public static Function2 composableLambda = ComposableLambdaKt.composableLambdaInstance(
            -57862237,
            false,
            AuthScreenLambda.INSTANCE
    );

    public final Function2 getComposableLambda() {
        return composableLambda;
    }
}
