package com.calritro.authPackage;

import h1.j_2;

import kotlin.jvm.functions.Function2;

public final class AuthScreenComposables {
    public static final AuthScreenComposables INSTANCE = new AuthScreenComposables();
    /**
     * Built with the key -57862237, the same key AuthScreenLambda passes to traceEventStart.
     */
    public static Function2 composableLambda = j_2.c(
            -57862237,
            false,
            AuthScreenLambda.INSTANCE
    );

    public final Function2 getComposableLambda() {
        return composableLambda;
    }
}
