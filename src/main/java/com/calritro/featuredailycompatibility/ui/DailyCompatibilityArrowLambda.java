/*
 * A stateless composable body with no fields, shared through INSTANCE. render passes a remote
 * image string, the "arrow" label, a modifier built from scaledDp(70), a painter from the
 * dummy_glowing_heart drawable and Fit content scaling to k_2.b. invoke unboxes the Compose
 * arguments and hands them to render, which either emits that call or skips the group.
 */
package com.calritro.featuredailycompatibility.ui;

import androidx.compose.foundation.layout.s2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import d6.k_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sections.AstrologerSectionsKt;

final class DailyCompatibilityArrowLambda implements Function2 {
   public static final DailyCompatibilityArrowLambda INSTANCE = new DailyCompatibilityArrowLambda();

   public final void render(Composer composer, int changed) {
      // The low two bits of changed equal 2 when no input changed, and the body is skipped only
      // then and only if the composer allows skipping; for example changed = 6 gives 6 & 3 = 2, so
      // a skipping composer jumps to the group end.
      if (((changed & 3) != 2 || !composer.getSkipping())) {
         // Start and end tracing sit under the same isTraceInProgress check, so each started trace
         // event is matched by an end.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1341247528, changed, -1, "com.calritro.featuredailycompatibility.ui.ComposableSingletons$FormDataComponentsKt.lambda-1.<anonymous> (FormDataComponents.kt:2023)");
         }

         ContentScale scale = androidx.compose.ui.layout.ContentScale.Companion.getFit();
         Painter painter = p2.d_2.c(com.beldatix.calritro.R.drawable.dummy_glowing_heart, composer, 6);
         k_2.b("https://cdn.example/images/ef0ca202-1d98-452b-bfa5-477f3111fbb7.png", "arrow", s2_2.o(Modifier.Companion, AstrologerSectionsKt.scaledDp(70, composer, 6)), painter, null, null, null, null, null, null, scale, 0.0F, null, 0, false, null, composer, 54, 6, 64496);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         // Skipping keeps whatever this group emitted in the previous composition.
         composer.skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Compose supplies the changed flags boxed as a Number, and Unit.INSTANCE fills Function2's
      // Object result.
      this.render((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
