package session;

/**
 * Helper that the chat details screen keeps a field for; the screen calls nothing on it.
 */
public final class ChatSessionHelper {
}
