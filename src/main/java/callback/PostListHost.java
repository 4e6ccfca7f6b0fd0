package callback;

/**
 * The screen that holds a thread's post list.
 */
public interface PostListHost {
}
