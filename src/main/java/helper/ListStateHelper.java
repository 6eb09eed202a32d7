package helper;

/**
 * The astrologer list's saved scroll state. The list screen declares one but keeps its state
 * through the adapter, so it holds nothing of its own.
 */
public final class ListStateHelper {
}
