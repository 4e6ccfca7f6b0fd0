/*
 * Lets a caller queue follow-up work that runs once the step succeeds.
 */
package callback;

/**
 * Work to run once a step the user was asked for (such as signing in) has succeeded.
 */
public interface Callback {
    void run();
}
