/*
 * Declares the reading kinds and exposes them, in declaration order, as a Kotlin EnumEntries list
 * built once when the class loads.
 */
package bottomnav;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;


public enum ReadingType {
 Chat,
 Free,
 Spell,
 Tarot,
 Horoscope,
 Insights,
 MoonPhase;

  private static final EnumEntries<ReadingType> $ENTRIES;
  @NotNull
  public static EnumEntries<ReadingType> getEntries() {
    return $ENTRIES;
  }

  static {
    $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
  }
}
