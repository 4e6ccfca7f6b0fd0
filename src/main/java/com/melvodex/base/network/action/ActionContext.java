/*
 * Wraps the app-wide AppContext as a plain Context for actions, and adds an empty listener marker
 * interface.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import app.AppContext;

public final class ActionContext {
    public final Context context;

    public ActionContext(AppContext appContext) {
        this.context = appContext;
    }


    public interface ActionListener {
    }
}
