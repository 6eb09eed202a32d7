package chat;

/**
 * The chat session the order details screen belongs to. The screen declares one but reads the
 * session from the order itself, so it holds nothing of its own.
 */
public class ChatSession {
}
