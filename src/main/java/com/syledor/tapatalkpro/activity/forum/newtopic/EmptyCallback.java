/*
 * Ajax callback whose success handler does nothing, so any result is dropped.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.base.network.action.AjaxActionHelper;

public final class EmptyCallback extends AjaxActionHelper.AjaxCallback {
    @Override
    public final void onSuccess(Object success) {
    }
}
