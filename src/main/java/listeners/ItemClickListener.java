/*
 * The single callback a list adapter calls with the tapped row's position.
 */
package listeners;

/**
 * A tap on a list row, by its adapter position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
