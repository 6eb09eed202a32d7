package sync;

import kotlinx.coroutines.sync.Mutex;

import org.jetbrains.annotations.NotNull;

import concurrent.Marker;

public abstract class MutexKt {

    /**
     * Markers are shared singletons meant for identity comparison; noOwner is exposed through
     * getNoOwner.
     */
    @NotNull
    private static final Marker noOwner = new Marker("NO_OWNER");

    @NotNull
    private static final Marker alreadyLockedByOwner = new Marker("ALREADY_LOCKED_BY_OWNER");

    @NotNull
    public static final Mutex createMutex(boolean locked) {
        return new DefaultMutex(locked);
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
    public static final Marker getNoOwner() {
        return noOwner;
    }

}
