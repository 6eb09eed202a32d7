/*
 * Binds a coroutine scope, a callback, a scroll state, a LayoutOffsetTracker and an int mode. Each
 * intent passed to invoke is forwarded with these to MoonPhaseBodyContent.dispatchIntent, and its
 * result is returned.
 */
package com.calritro.featuremoonphase.presentation;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.foundation.ScrollState;

public final class MoonPhaseIntentDispatcher implements Function1 {
    public final CoroutineScope scope;
    public final Function1 callback;
    public final ScrollState stateHolder;
    public final LayoutOffsetTracker coordinatesTracker;
    public final int mode;

    public MoonPhaseIntentDispatcher(CoroutineScope coroutineScope, Function1 function1, ScrollState scrollState, LayoutOffsetTracker layoutOffsetTracker, int i) {
        this.scope = coroutineScope;
        this.callback = function1;
        this.stateHolder = scrollState;
        this.coordinatesTracker = layoutOffsetTracker;
        this.mode = i;
    }

    @Override
    public final Object invoke(Object intent) {
        // The argument is cast to MoonPhaseIntent, so any other type throws ClassCastException.
        return MoonPhaseBodyContent.dispatchIntent(this.scope, this.callback, this.stateHolder, this.coordinatesTracker, this.mode, (MoonPhaseIntent) intent);
    }
}
