package com.calritro.featureinsights.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PayWallLambda implements Function2 {
    public static final PayWallLambda INSTANCE = new PayWallLambda();

    // Empty composable body; only emits trace events.
    public final void render(Composer composer, int i) {
        // When the low two bits of i equal 2 and the composer is skipping, the whole group is
        // skipped. Otherwise only the trace pair runs.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1733835840, i, -1, "com.calritro.featureinsights.ui.ComposableSingletons$PayWallActivityKt.lambda-1.<anonymous> (PayWallActivity.kt:17)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The arguments must be a Composer and a Number, or the casts throw. The result is always
        // Unit.
        render((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
