package cache;

/**
 * Whether the wallet figures the screens hold are still current. A recharge marks them stale so
 * the next wallet screen fetches them again.
 */
public final class WalletCache {

    private static volatile boolean valid;

    private WalletCache() {
    }

    public static void setValid(boolean value) {
        valid = value;
    }
}
