/*
 * Holds one on/off flag behind a singleton; the flag is static, so all callers share it, starting
 * false.
 */
package flags;

public final class FeatureFlags {
    private static boolean enabled;

    public static final int DEFAULT_SIZE = 8;

    public static final FeatureFlags INSTANCE = new FeatureFlags();

    private FeatureFlags() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
