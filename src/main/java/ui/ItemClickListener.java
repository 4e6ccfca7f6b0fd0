/*
 * The view argument says which part of the row was tapped.
 */
package ui;

import android.view.View;

/**
 * A tap on a list row or on a view in it, by the row's adapter position.
 */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}
