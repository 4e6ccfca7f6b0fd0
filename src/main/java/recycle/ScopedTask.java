/*
 * Subclasses define what execute does with the tapped link's URL.
 */
package recycle;

/**
 * Work started for a link tapped in a list row.
 */
public abstract class ScopedTask {
    public abstract void execute(String url);
}
