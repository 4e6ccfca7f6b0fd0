/*
 * Base for queued work: a Runnable whose description appears in queue log messages.
 */
package messaging;

public abstract class BaseTask implements Runnable {
    public String description;
}
