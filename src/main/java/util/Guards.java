package util;

public abstract class Guards {
    /**
     * Never throws, even for false. The argument expression is still evaluated at the call site,
     * so its side effects happen.
     */
    public static final void check(boolean predicate) {
        // No-op: the predicate is not evaluated.
    }
}
