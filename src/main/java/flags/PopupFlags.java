package flags;

/**
 * Popups that show at most once while the app runs.
 */
public final class PopupFlags {

    private static boolean recommendedShown;

    private PopupFlags() {
    }

    public static boolean isRecommendedShown() {
        return recommendedShown;
    }

    public static void setRecommendedShown(boolean shown) {
        recommendedShown = shown;
    }
}
