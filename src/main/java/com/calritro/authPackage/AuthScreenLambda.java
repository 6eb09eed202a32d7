/*
 * Stateless singleton composable body that AuthScreenComposables wraps. When it is not skipped, it
 * passes values built from the enter_mobile_number string resource and the color_949192 color
 * resource, along with 14 and the medium font weight, into one call. Trace events bracket that
 * call while tracing is in progress.
 */
package com.calritro.authPackage;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;

import ui.components.u_2;

import com.beldatix.calritro.R;

import f3.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import p2.h_2;

import u2.z1_2;

final class AuthScreenLambda implements Function2 {
    public static final AuthScreenLambda INSTANCE = new AuthScreenLambda();

    public final void content(Composer $composer, int $changed) {
        // Skips the body only when the low two bits of $changed equal 2 and the composer allows
        // skipping. For example, $changed 6 gives 6 & 3 = 2.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Start and end trace events are emitted only while tracing is in progress, so they
            // stay paired around the call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-57862237, $changed, -1, "com.calritro.authPackage.ComposableSingletons$AuthScreenKt.lambda-1.<anonymous> (AuthScreen.kt:420)");
            }

            u_2.x(
                    h_2.a(R.string.enter_mobile_number, $composer, 6),
                    null,
                    p2.a_2.a(R.color.color_949192, $composer, 6),
                    p_2.i(14),
                    null,
                    FontWeight.Companion.getMedium(),
                    null,
                    0L,
                    null,
                    e3.h_2.h(e3.h_2.b.f()),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    z1_2.d.a(),
                    $composer,
                    199680,
                    1572864,
                    64978);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Adapts the generic two-argument call: the first argument must be a Composer and the
        // second a Number, whose int value becomes $changed.
        this.content((Composer)p1, ((Number)p2).intValue());
        return Unit.INSTANCE;
    }
}
