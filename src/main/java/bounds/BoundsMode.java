/*
 * Defines two bounds modes, rectangle and unbounded, and exposes them as an EnumEntries list built
 * once from values().
 */
package bounds;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum BoundsMode {
    RECTANGLE,
    UNBOUNDED;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BoundsMode> getEntries() {
        return $ENTRIES;
    }
}
