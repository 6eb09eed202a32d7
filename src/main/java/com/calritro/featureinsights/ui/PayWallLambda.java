package com.calritro.featureinsights.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PayWallLambda implements Function2 {
    public static final PayWallLambda INSTANCE = new PayWallLambda();

    // Empty composable body; only emits trace events.
    public final void render(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer is skipping, the whole group is
        // skipped. Otherwise only the trace pair runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1733835840, changed, -1, "com.calritro.featureinsights.ui.ComposableSingletons$PayWallActivityKt.lambda-1.<anonymous> (PayWallActivity.kt:17)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The arguments must be a Composer and a Number, or the casts throw. The result is always
        // Unit.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
