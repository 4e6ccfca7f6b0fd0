/*
 * Holds the plain result type of conversation calls: a success flag and the forum's message.
 */
package app.forum.request;

/** Results of the forum's conversation calls. */
public final class ConversationService {

    /** Whether the call worked, and the forum's message about it. */
    public static final class ConversationResult {
        public boolean success;
        public String message;
    }
}
