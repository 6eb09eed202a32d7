/*
 * Stores the full argument list of a horoscope section call so Compose can run it again as a
 * restart lambda. The constructor copies each argument into a final field, and invoke forwards
 * them in the same order, together with the composer and the boxed changed value, to
 * DailyHoroScopeComponents.restartHoroScopeSection, returning its result.
 */
package com.calritro.featuredailyhoroscope.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.astro.model.HoroscopeConfig;
import app.astro.model.HoroscopeData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import network.ApiResult;

// Re-invokes the horoscope section composable with the captured arguments.
public final class HoroScopeSectionLambda implements Function2 {
   public final Modifier modifier;
   public final HoroscopeConfig content;
   public final HoroscopeData actions;
   /**
    * onBack, onRetry, onShare and onClose all share the Function0 type, so only their position
    * keeps them apart.
    */
   public final Function0 onBack;
   public final Function0 onRetry;
   public final ApiResult filter;
   public final boolean loading;
   public final Function2 header;
   public final Function0 onShare;
   public final Function0 onClose;
   public final Function1 onSelect;
   public final int index;
   public final int count;
   /**
    * flags is fixed at construction and goes to restartHoroScopeSection alongside, not instead of,
    * the changed value given to invoke.
    */
   public final int flags;

   /**
    * The order here must match the forwarding order in invoke; swapping two Function0 callbacks or
    * the index, count and flags ints would still compile but pass the wrong values.
    */
   public HoroScopeSectionLambda(Modifier modifier, HoroscopeConfig content, HoroscopeData actions, Function0 onBack, Function0 onRetry, ApiResult filter, boolean loading, Function2 header, Function0 onShare, Function0 onClose, Function1 onSelect, int index, int count, int flags) {
      this.modifier = modifier;
      this.content = content;
      this.actions = actions;
      this.onBack = onBack;
      this.onRetry = onRetry;
      this.filter = filter;
      this.loading = loading;
      this.header = header;
      this.onShare = onShare;
      this.onClose = onClose;
      this.onSelect = onSelect;
      this.index = index;
      this.count = count;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // changed must be an Integer; any other boxed type makes the cast throw ClassCastException.
      return DailyHoroScopeComponents.restartHoroScopeSection(this.modifier, this.content, this.actions, this.onBack, this.onRetry, this.filter, this.loading, this.header, this.onShare, this.onClose, this.onSelect, this.index, this.count, this.flags, (Composer)composer, (Integer)changed);
   }
}
