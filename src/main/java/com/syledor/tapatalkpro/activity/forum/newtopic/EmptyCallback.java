package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.base.network.action.NetworkAction;

/**
 * Listener for network actions whose result is not needed.
 */
public final class EmptyCallback extends NetworkAction.NetworkActionListener {
    @Override
    public final void onResult(Object success) {
    }
}
