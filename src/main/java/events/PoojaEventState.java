package events;

/**
 * The state of the pooja event flow that search opens; 0 is the start.
 */
public final class PoojaEventState {

    private static int state;

    private PoojaEventState() {
    }

    public static void setState(int value) {
        state = value;
    }
}
