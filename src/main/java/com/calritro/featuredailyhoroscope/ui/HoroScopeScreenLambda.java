/*
 * Stores the full argument list of a horoscope screen call so Compose can run it again as a
 * restart lambda. The constructor copies each argument into a final field unchanged, and invoke
 * forwards them in the same order, plus the composer and the boxed changed value, to
 * DailyHoroScopeComponents.restartHoroScopeScreen. invoke returns whatever that method returns.
 */
package com.calritro.featuredailyhoroscope.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

import app.astro.model.AboutHoroscopeSectionConfig;
import app.astro.model.DailyHoroScope;
import app.astro.model.FooterSectionConfig;
import app.astro.model.HoroscopeSectionConfig;
import app.astro.model.RecommendationItem;
import app.astro.model.RecommendationSection;
import app.astro.model.ScoreSectionConfig;
import app.astro.model.TipOfDay;
import app.astro.model.TipOfTheDaySectionConfig;

// Re-invokes the horoscope screen composable with the captured arguments.
public final class HoroScopeScreenLambda implements Function2 {
   /**
    * All fields are public and final, set once by the constructor and read by invoke.
    */
   public final Modifier modifier;
   public final ScoreSectionConfig uiState;
   public final FooterSectionConfig header;
   public final HoroscopeSectionConfig banner;
   public final AboutHoroscopeSectionConfig footer;
   public final TipOfTheDaySectionConfig tabs;
   public final RecommendationSection sections;
   public final List items;
   public final DailyHoroScope sheet;
   public final TipOfDay dialog;
   /**
    * onClick and onRefresh share a type, so only their position tells them apart when forwarded.
    */
   public final RecommendationItem onClick;
   public final RecommendationItem onRefresh;
   public final float scrollFraction;
   public final boolean enabled;
   public final int tabIndex;
   public final int page;
   /**
    * flags is the value captured at construction and is forwarded separately from the changed
    * value supplied to invoke.
    */
   public final int flags;

   /**
    * Parameter order must match the order invoke forwards the fields; swapping same-typed
    * arguments such as onClick and onRefresh, or tabIndex, page and flags, would still compile but
    * pass the wrong values.
    */
   public HoroScopeScreenLambda(Modifier modifier, ScoreSectionConfig uiState, FooterSectionConfig header, HoroscopeSectionConfig banner, AboutHoroscopeSectionConfig footer, TipOfTheDaySectionConfig tabs, RecommendationSection sections, List items, DailyHoroScope sheet, TipOfDay dialog, RecommendationItem onClick, RecommendationItem onRefresh, float scrollFraction, boolean enabled, int tabIndex, int page, int flags) {
      this.modifier = modifier;
      this.uiState = uiState;
      this.header = header;
      this.banner = banner;
      this.footer = footer;
      this.tabs = tabs;
      this.sections = sections;
      this.items = items;
      this.sheet = sheet;
      this.dialog = dialog;
      this.onClick = onClick;
      this.onRefresh = onRefresh;
      this.scrollFraction = scrollFraction;
      this.enabled = enabled;
      this.tabIndex = tabIndex;
      this.page = page;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // changed must arrive as an Integer; the cast throws ClassCastException for any other boxed
      // type.
      return DailyHoroScopeComponents.restartHoroScopeScreen(this.modifier, this.uiState, this.header, this.banner, this.footer, this.tabs, this.sections, this.items, this.sheet, this.dialog, this.onClick, this.onRefresh, this.scrollFraction, this.enabled, this.tabIndex, this.page, this.flags, (Composer)composer, (Integer)changed);
   }
}
