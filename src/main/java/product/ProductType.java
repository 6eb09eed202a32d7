package product;

/**
 * The product type the backend gives pooja products, and the process-wide flags and counters that
 * screens hand to each other while the app runs. Everything is static and lives only as long as
 * the process; nothing is stored on disk.
 */
public final class ProductType {

    /** The productTypeId (and the level, priority and type codes) of a pooja. */
    public static final int POOJA = 2;

    private ProductType() {
    }

    // Session

    private static boolean loggedIn;
    private static boolean enabled;
    private static boolean active;
    private static boolean demo;

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setActive(boolean value) {
        active = value;
    }

    /** True while the user is in the demo (free trial) chat. */
    public static boolean isDemo() {
        return demo;
    }

    // Profile

    private static boolean profileCompleted;
    private static boolean profileUpdated;
    private static boolean profileRefreshNeeded;
    private static boolean genderFetched;
    private static int type;
    private static int count;

    public static void setProfileCompleted(boolean value) {
        profileCompleted = value;
    }

    public static void setProfileUpdated(boolean value) {
        profileUpdated = value;
    }

    public static void setProfileRefreshNeeded(boolean value) {
        profileRefreshNeeded = value;
    }

    public static boolean isProfileRefreshNeeded() {
        return profileRefreshNeeded;
    }

    public static void setGenderFetched(boolean value) {
        genderFetched = value;
    }

    public static boolean isGenderFetched() {
        return genderFetched;
    }

    public static void setType(int value) {
        type = value;
    }

    public static void setCount(int value) {
        count = value;
    }

    // Home, tabs and lists

    private static int selectedIndex;
    private static int selectedTabIndex;
    private static int selectedSortId;
    private static int activeFilterCount;
    private static int popupState;
    private static int code;
    private static boolean initialized;
    private static boolean chatListRefreshed;
    private static boolean bannerShown;
    private static boolean cacheEnabled;
    private static boolean syncEnabled;

    public static void setSelectedIndex(int value) {
        selectedIndex = value;
    }

    public static void setSelectedTabIndex(int value) {
        selectedTabIndex = value;
    }

    public static void setSelectedSortId(int value) {
        selectedSortId = value;
    }

    public static int getActiveFilterCount() {
        return activeFilterCount;
    }

    public static int getPopupState() {
        return popupState;
    }

    /** The user's number of recharges, as the banner info last reported it. */
    public static int getCode() {
        return code;
    }

    public static void setCode(int value) {
        code = value;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setChatListRefreshed(boolean value) {
        chatListRefreshed = value;
    }

    public static boolean isChatListRefreshed() {
        return chatListRefreshed;
    }

    /** The offer banner shows once per process. */
    public static void setBannerShown(boolean value) {
        bannerShown = value;
    }

    public static boolean isBannerShown() {
        return bannerShown;
    }

    public static void setCacheEnabled(boolean value) {
        cacheEnabled = value;
    }

    public static void setSyncEnabled(boolean value) {
        syncEnabled = value;
    }

    // Order history

    private static boolean primarySelected;
    private static boolean secondarySelected;
    private static boolean primaryFlag;
    private static boolean secondaryFlag;
    private static long chatProductId = -1L;

    public static void setPrimarySelected(boolean value) {
        primarySelected = value;
    }

    public static void setSecondarySelected(boolean value) {
        secondarySelected = value;
    }

    /** True while either order-history selection flag is set. */
    public static boolean isSelected() {
        return primarySelected || secondarySelected;
    }

    public static void setPrimaryFlag(boolean value) {
        primaryFlag = value;
    }

    public static void setSecondaryFlag(boolean value) {
        secondaryFlag = value;
    }

    /** The shop order whose chat was opened last, or -1. */
    public static long getChatProductId() {
        return chatProductId;
    }

    public static void recordOrder(long orderId) {
        chatProductId = orderId;
    }

    public static void reset(long orderId) {
        chatProductId = orderId;
    }

    // Chat and recharge

    private static boolean conversationTimerStatus;
    private static boolean conversationFlag;
    private static boolean currencyUpdated;
    private static int rechargeCount;

    public static void setConversationTimerStatus(boolean value) {
        conversationTimerStatus = value;
    }

    public static void setConversationFlag(boolean value) {
        conversationFlag = value;
    }

    public static void setCurrencyUpdated(boolean value) {
        currencyUpdated = value;
    }

    public static void setRechargeCount(int value) {
        rechargeCount = value;
    }

    // Kundli: the last kundli request and its answer, kept until the form changes

    private static Object cachedRequest;
    private static Object cachedResponse;
    private static Object cachedResult;
    private static Object cachedData;

    public static void setCachedRequest(Object value) {
        cachedRequest = value;
    }

    public static void setCachedResponse(Object value) {
        cachedResponse = value;
    }

    public static void setCachedResult(Object value) {
        cachedResult = value;
    }

    public static void setCachedData(Object value) {
        cachedData = value;
    }
}
