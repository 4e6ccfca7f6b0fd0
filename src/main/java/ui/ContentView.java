/*
 * Lets callers redraw a single row by index rather than the whole list.
 */
package ui;

/** A screen listing rows that can be drawn again one at a time. */
public interface ContentView {
    void refreshItem(int index);
}
