package forumhome;

/**
 * An entry of a forum home's list.
 */
public interface ForumHomeItem {
}
