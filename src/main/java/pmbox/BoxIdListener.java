/*
 * Keeps the PmBoxController that created it so the box-id lookup's reply can be routed back to
 * that controller.
 */
package pmbox;

import app.pm.PmBoxIdCallback;

/**
 * Hands the looked-up box ids to the box they are for.
 */
public final class BoxIdListener implements PmBoxIdCallback.Listener {
    public final PmBoxController controller;

    public BoxIdListener(PmBoxController controller) {
        this.controller = controller;
    }
}
