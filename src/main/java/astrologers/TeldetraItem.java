package astrologers;

/**
 * The astrologer picked in the chat search's astrologer sheet. The search screen only declares
 * one, so it holds nothing of its own.
 */
public class TeldetraItem {
}
