/*
 * Each crumb view gets its own listener holding its index. On a tap, the holder's
 * PostActionHandler is cast to BreadcrumbClickHandler, so the handler must implement both
 * interfaces or the tap throws ClassCastException.
 */
package holder;

import android.view.View;

import callback.BreadcrumbClickHandler;

/**
 * Hands a tap on a crumb to the holder's handler with the crumb's tag index.
 */
public final class BreadcrumbClickListener implements View.OnClickListener {
    public final BreadcrumbHolder holder;
    public final int index;

    public BreadcrumbClickListener(BreadcrumbHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ((BreadcrumbClickHandler) holder.clickHandler).onBreadcrumbClick(index);
    }
}
