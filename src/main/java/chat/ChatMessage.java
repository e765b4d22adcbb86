/*
 * A mutable record of one chat line, filled and rendered by the feedback screens.
 */
package chat;

/**
 * One line of the feedback chat. type 0 is a message the user sent; replies have another type.
 */
public final class ChatMessage {
    public String time;
    public String content;
    public int type;
    public boolean read;
}
