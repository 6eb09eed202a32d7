package bounds;

import enums.EnumEntriesHelper;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum BoundsMode {
    RECTANGLE,
    UNBOUNDED;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesHelper.enumEntries(values());

    @NotNull
    public static EnumEntries<BoundsMode> getEntries() {
        return $ENTRIES;
    }
}
