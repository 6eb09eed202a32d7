package chat;

/**
 * A change to a chat, handed to the order details screen for it to react to.
 */
public class ChatUpdate {
}
