package sync;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexImpl;

import org.jetbrains.annotations.NotNull;

public abstract class MutexKt {

    /**
     * Symbols are shared singletons meant for identity comparison; noOwner is exposed through
     * getNoOwner.
     */
    @NotNull
    private static final Symbol noOwner = new Symbol("NO_OWNER");

    @NotNull
    private static final Symbol alreadyLockedByOwner = new Symbol("ALREADY_LOCKED_BY_OWNER");

    @NotNull
    public static final Mutex createMutex(boolean locked) {
        return new MutexImpl(locked);
    }

    /**
     * Default-argument bridge. Mask bits other than bit 0, and the marker argument, are ignored,
     * so an omitted flag yields an unlocked mutex.
     */
    public static Mutex createMutex$default(boolean locked, int mask, Object marker) {
        // Bit 0 of the mask means the argument was omitted by the caller.
        if ((mask & 1) != 0) {
            locked = false;
        }
        return createMutex(locked);
    }

    @NotNull
    public static final Symbol getNoOwner() {
        return noOwner;
    }

}
