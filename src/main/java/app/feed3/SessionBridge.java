/*
 * Its constructor ignores the activity, so the object holds no state.
 */
package app.feed3;

import base.BaseActivity;

public final class SessionBridge {

    public SessionBridge(BaseActivity handler) {
    }


}
