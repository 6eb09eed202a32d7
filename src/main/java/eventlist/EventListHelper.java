package eventlist;

/**
 * The position in the live-event list that the home screen opens at; sign-in starts it at the top.
 */
public final class EventListHelper {

    private static int currentIndex;

    private EventListHelper() {
    }

    public static void setCurrentIndex(int index) {
        currentIndex = index;
    }
}
