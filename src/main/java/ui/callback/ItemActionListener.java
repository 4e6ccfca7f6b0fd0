/*
 * Callback for list screens: one method reports an action on an item together with its action id
 * and view, and the other requests a refresh.
 */
package ui.callback;

import android.view.View;

import model.ListItem;

public interface ItemActionListener {
    void onItemAction(ListItem item, int actionId, View view);

    void onRefresh();
}
