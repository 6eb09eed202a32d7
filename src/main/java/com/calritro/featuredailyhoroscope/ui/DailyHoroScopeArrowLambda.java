/*
 * A stateless composable body with no fields, shared through INSTANCE. render passes a remote
 * image string, the "arrow" label, a modifier built from scaledDp(70), a painter from the
 * dummy_glowing_heart drawable and Fit content scaling to k_2.b. invoke unboxes the Compose
 * arguments for render, which either emits that call or skips the group.
 */
package com.calritro.featuredailyhoroscope.ui;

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

final class DailyHoroScopeArrowLambda implements Function2 {
   public static final DailyHoroScopeArrowLambda INSTANCE = new DailyHoroScopeArrowLambda();

   public final void render(Composer composer, int changed) {
      // The low two bits of changed equal 2 when no input changed, and the body is skipped only in
      // that case and only if the composer allows skipping; for example changed = 2 gives 2 & 3 =
      // 2 and skips, while changed = 0 gives 0 and always draws.
      if (((changed & 3) != 2 || !composer.getSkipping())) {
         // Start and end tracing share the same isTraceInProgress check, so each started event
         // gets its end.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1024763331, changed, -1, "com.calritro.featuredailyhoroscope.ui.ComposableSingletons$DailyHoroScopeComponentsKt.lambda-1.<anonymous> (DailyHoroScopeComponents.kt:386)");
         }

         ContentScale scale = androidx.compose.ui.layout.ContentScale.Companion.getFit();
         Painter painter = p2.d_2.c(com.beldatix.calritro.R.drawable.dummy_glowing_heart, composer, 6);
         k_2.b("https://cdn.example/images/ef0ca202-1d98-452b-bfa5-477f3111fbb7.png", "arrow", s2_2.o(Modifier.Companion, AstrologerSectionsKt.scaledDp(70, composer, 6)), painter, null, null, null, null, null, null, scale, 0.0F, null, 0, false, null, composer, 54, 6, 64496);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         // Skipping leaves the content emitted for this group in the previous composition in
         // place.
         composer.skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // The changed flags arrive boxed as a Number, and Unit.INSTANCE is the Object result that
      // Function2 requires.
      this.render((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
