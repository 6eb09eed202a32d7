package coroutine;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntriesHelper;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    /**
     * Built once from values() at class load; getEntries always returns this same instance.
     */
    @NotNull
    private static final EnumEntries<CoroutineSingletons> entries = EnumEntriesHelper.enumEntries(values());

    @NotNull
    public static EnumEntries<CoroutineSingletons> getEntries() {
        return entries;
    }

}
