/*
 * Lists three coroutine states; entries is built once from values(), so getEntries returns the
 * same list in declaration order.
 */
package coroutine;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;


public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    @NotNull
    private static final EnumEntries<CoroutineSingletons> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CoroutineSingletons> getEntries() {
        return entries;
    }

}
